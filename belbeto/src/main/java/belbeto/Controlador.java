package belbeto;

import belbeto.models.Comerciante;
import belbeto.models.DadosPartida;
import belbeto.models.Distribuidor;
import belbeto.models.Jogador;
import belbeto.models.Partida;
import belbeto.models.Rodada;
import belbeto.models.Time;
import belbeto.rede.AtorRede;
import belbeto.rede.Demanda;
import br.ufsc.inf.leobr.cliente.Proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;

/**
 * Joins the local player's Partida to the network and to the terminal: builds the match when the
 * server seats the player, takes the typed order on the local seat's turn, sends and receives moves,
 * and shows the weeks and the result.
 */
public class Controlador {
    private final PrintStream saida;
    private final AtorRede rede;
    private Partida partida;
    private boolean vez; // The local seat is to order this week.

    public Controlador(PrintStream saida, Proxy proxy) {
        this.saida = saida;
        this.rede = new AtorRede(this, proxy);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.out.println("Uso: java -jar belbeto.jar <servidor[:porta]> <nome>");
            return;
        }
        Controlador controlador = new Controlador(System.out, Proxy.getInstance());
        controlador.conectar(args[0], args[1]);
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
        for (String linha = entrada.readLine(); linha != null; linha = entrada.readLine()) {
            controlador.comando(linha.trim());
        }
    }

    public void conectar(String servidor, String nome) throws IOException {
        rede.conectar(servidor, nome);
        saida.println("Conectado como " + nome + ". Digite \"iniciar\" para pedir uma partida de quatro jogadores.");
    }

    /**
     * "iniciar" asks the server for a match; any other line is the order for the current week.
     */
    public void comando(String linha) {
        if (linha.equals("iniciar")) {
            rede.iniciarPartida();
        } else {
            fazerPedido(linha);
        }
    }

    public synchronized void iniciarPartida(DadosPartida dados) {
        Time time1 = new Time(1);
        time1.setComerciante(new Comerciante(1, dados.getComerciante1()));
        time1.setDistribuidor(new Distribuidor(2, dados.getDistribuidor1()));
        Time time2 = new Time(2);
        time2.setComerciante(new Comerciante(3, dados.getComerciante2()));
        time2.setDistribuidor(new Distribuidor(4, dados.getDistribuidor2()));
        Jogador[] jogadores = {time1.getComerciante(), time1.getDistribuidor(), time2.getComerciante(), time2.getDistribuidor()};
        Jogador local = jogadores[dados.getLocal() - 1];

        saida.println("Partida iniciada: " + descrever(time1) + " contra " + descrever(time2) + ". Você joga como "
                + (local instanceof Comerciante ? "comerciante" : "distribuidor") + " do Time " + local.getTime().getNumero() + ".");
        vez = false;
        // On seat 1 the constructor opens week 3 through iniciaRodada.
        partida = new Partida(this, local, time1, time2);
    }

    /**
     * Called by Partida on seat 1 only, the first time from its constructor, before partida is set.
     */
    public void iniciaRodada(int demanda, List<Rodada> rodadas) {
        rede.enviaJogada(new Demanda(demanda));
        vez = true;
        mostrarRodadas(rodadas);
    }

    public synchronized void receberJogada(Demanda demanda) {
        // On seat 1 the week's last move opens the next week, and iniciaRodada has shown it already.
        if (partida.jogadaRecebida(demanda) && !vez && partida.isAtivo()) {
            vez = true;
            mostrarRodadas(partida.getRodadas());
        }
    }

    private synchronized void fazerPedido(String texto) {
        if (partida == null || !partida.isAtivo() || !vez) {
            saida.println("Não é a sua vez de pedir.");
            return;
        }
        int demanda;
        try {
            demanda = partida.demandaSolicitada(texto);
        } catch (NumberFormatException e) {
            saida.println("Pedido inválido: digite um número inteiro.");
            return;
        }
        vez = false;
        rede.enviaJogada(new Demanda(demanda, partida.getRodadaAtual().getMulta(), partida.getLocal().getNumero()));
        if (partida.isAtivo()) {
            saida.println("Pedido de " + demanda + " enviado. Aguarde a sua vez.");
        }
    }

    private void mostrarRodadas(List<Rodada> rodadas) {
        saida.println("Semana  Estoque  Recebido  Pedido  Decisão passada  Multa");
        for (Rodada rodada : rodadas) {
            int pedido = rodada.getDemandaSolicitada();
            saida.printf("%6d %8d %9d %7s %16d %6d%n", rodada.getSemana(), rodada.getEstoque(), rodada.getDemandaRecebida(),
                    pedido < 0 ? "-" : pedido, rodada.getDecisaoPassada(), rodada.getMulta());
        }
        saida.println("Sua vez: digite o pedido da semana " + rodadas.get(rodadas.size() - 1).getSemana() + ".");
    }

    public void finalizarPartida(Time vencedor, int multaPerdedor) {
        saida.println("Fim de jogo: venceu o " + descrever(vencedor) + " com multa " + vencedor.getMultaAcumulada()
                + "; o outro time teve multa " + multaPerdedor + ".");
    }

    public void finalizarPartida(int multa) {
        saida.println("Fim de jogo: empate, os dois times com multa " + multa + ".");
    }

    public void exibirMensagem(String mensagem) {
        saida.println(mensagem);
    }

    private String descrever(Time time) {
        return "Time " + time.getNumero() + " (" + time.getComerciante().getNome() + " e "
                + time.getDistribuidor().getNome() + ")";
    }
}
