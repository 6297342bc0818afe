/*
 * Adapts the Proxy to the Controlador in both directions. Calls from the controller become match
 * requests or serialized moves. The Proxy's reader thread calls the three listener methods back,
 * and they pass on seatings, moves and refusals.
 */
package belbeto.rede;

import belbeto.Controlador;
import belbeto.models.DadosPartida;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;

import java.io.IOException;

/**
 * The game's side of NetGames: sends requests and moves through the Proxy and hands what the server
 * tells to the Controlador. Seats are 1 = comerciante1, 2 = distribuidor1, 3 = comerciante2,
 * 4 = distribuidor2.
 */
public class AtorRede implements OuvidorProxy {
    private final Controlador controlador;
    private final Proxy proxy;

    public AtorRede(Controlador controlador, Proxy proxy) {
        this.controlador = controlador;
        this.proxy = proxy;
        // Registering here lets the reader thread that conectar starts reach this object from the
        // first message.
        proxy.addOuvinte(this);
    }

    public void conectar(String servidor, String nome) throws IOException {
        proxy.conectar(servidor, nome);
    }

    public void iniciarPartida() {
        // With fewer than four players connected, the server answers with a text that arrives in
        // tratarPartidaNaoIniciada.
        proxy.iniciarPartida(4);
    }

    public void enviaJogada(Demanda demanda) {
        proxy.enviaJogada(demanda);
    }

    @Override
    public void iniciarNovaPartida(Integer posicao) {
        // The Proxy stores the seat names before it reports the seat, so each lookup by seat
        // number already finds this match's names.
        controlador.iniciarPartida(new DadosPartida(proxy.obterNomeAdversario(2), proxy.obterNomeAdversario(4),
                proxy.obterNomeAdversario(1), proxy.obterNomeAdversario(3), posicao));
    }

    @Override
    public void receberJogada(Jogada jogada) {
        controlador.receberJogada((Demanda) jogada);
    }

    @Override
    public void tratarPartidaNaoIniciada(String mensagem) {
        controlador.exibirMensagem(mensagem);
    }
}
