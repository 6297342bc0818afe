// Stand-in for the NetGames server (the framework is served by no registry): seats the connected
// players in a match and passes each move on to the other seats. It listens on loopback only.
package br.ufsc.inf.leobr.servidor;

import br.ufsc.inf.leobr.cliente.Proxy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Servidor {
    private final ServerSocket servidor;
    private final List<Cliente> conectados = new ArrayList<>();
    private List<Cliente> partida = new ArrayList<>();

    public Servidor(int porta) throws IOException {
        servidor = new ServerSocket(porta, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : Proxy.PORTA_PADRAO;
        Servidor servidor = new Servidor(porta);
        System.out.println("Servidor aguardando jogadores na porta " + porta);
        servidor.executar();
    }

    public void executar() throws IOException {
        while (true) {
            Socket socket = servidor.accept();
            new Thread(() -> atender(socket)).start();
        }
    }

    private void atender(Socket socket) {
        Cliente cliente = null;
        try (socket) {
            ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
            cliente = conecta((String) entrada.readObject(), socket);
            while (true) {
                trata(cliente, entrada.readObject());
            }
        } catch (IOException | ClassNotFoundException e) {
            desconecta(cliente);
        }
    }

    // The player's conectar returns when this stream's header arrives, so only once it is listed.
    private synchronized Cliente conecta(String nome, Socket socket) throws IOException {
        Cliente cliente = new Cliente(nome, new ObjectOutputStream(socket.getOutputStream()));
        conectados.add(cliente);
        cliente.saida().flush();
        System.out.println(nome + " conectou (" + conectados.size() + " conectados)");
        return cliente;
    }

    private synchronized void desconecta(Cliente cliente) {
        if (conectados.remove(cliente)) {
            System.out.println(cliente.nome() + " desconectou");
        }
    }

    // An Integer asks for a match with that many players; anything else is a move.
    private synchronized void trata(Cliente cliente, Object mensagem) {
        if (mensagem instanceof Integer) {
            int jogadores = (Integer) mensagem;
            if (conectados.size() < jogadores) {
                cliente.envia("Partida não iniciada: " + conectados.size() + " de " + jogadores
                        + " jogadores conectados.");
                return;
            }
            partida = new ArrayList<>(conectados.subList(0, jogadores));
            String[] nomes = partida.stream().map(Cliente::nome).toArray(String[]::new);
            for (int i = 0; i < partida.size(); i++) {
                partida.get(i).envia(nomes);
                partida.get(i).envia(i + 1);
            }
            System.out.println("Partida iniciada: " + String.join(", ", nomes));
        } else if (partida.contains(cliente)) {
            for (Cliente outro : partida) {
                if (outro != cliente) {
                    outro.envia(mensagem);
                }
            }
        }
    }

    private record Cliente(String nome, ObjectOutputStream saida) {
        // A player whose connection broke is dropped by its own thread.
        void envia(Object mensagem) {
            try {
                saida.writeObject(mensagem);
                saida.flush();
            } catch (IOException ignorada) {
            }
        }
    }
}
