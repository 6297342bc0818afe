// Stand-in for NetGames' OuvidorProxy (the framework is served by no registry): what the game is told
// by the Proxy.
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy {
    /**
     * The server seated this player at posicao (1 to the number of players) in a new match.
     */
    void iniciarNovaPartida(Integer posicao);

    /**
     * Another player of the match sent a move.
     */
    void receberJogada(Jogada jogada);

    /**
     * The server refused to start a match.
     */
    void tratarPartidaNaoIniciada(String mensagem);
}
