// Stand-in for NetGames' Proxy (the framework is served by no registry): the game's connection to
// the stand-in server br.ufsc.inf.leobr.servidor.Servidor, over TCP with serialized objects.
package br.ufsc.inf.leobr.cliente;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Proxy {
    public static final int PORTA_PADRAO = 5050;
    private static Proxy instancia;

    private final List<OuvidorProxy> ouvintes = new ArrayList<>();
    private ObjectOutputStream saida;
    private String[] nomes;

    public static synchronized Proxy getInstance() {
        if (instancia == null) {
            instancia = new Proxy();
        }
        return instancia;
    }

    public void addOuvinte(OuvidorProxy ouvinte) {
        ouvintes.add(ouvinte);
    }

    /**
     * servidor is "host" or "host:porta"; without a port, PORTA_PADRAO is used.
     */
    public void conectar(String servidor, String nome) throws IOException {
        String[] partes = servidor.split(":");
        Socket socket = new Socket(partes[0], partes.length > 1 ? Integer.parseInt(partes[1]) : PORTA_PADRAO);
        saida = new ObjectOutputStream(socket.getOutputStream());
        envia(nome);
        ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
        Thread leitor = new Thread(() -> receber(entrada));
        leitor.setDaemon(true);
        leitor.start();
    }

    /**
     * Asks the server to start a match with the first numJogadores players connected.
     */
    public void iniciarPartida(Integer numJogadores) {
        envia(numJogadores);
    }

    /**
     * The move goes serialized to bytes, so that the server needs none of the game's classes.
     */
    public void enviaJogada(Jogada jogada) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream objeto = new ObjectOutputStream(bytes)) {
            objeto.writeObject(jogada);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        envia(bytes.toByteArray());
    }

    /**
     * Name of the player seated at posicao in the current match.
     */
    public String obterNomeAdversario(Integer posicao) {
        return nomes[posicao - 1];
    }

    private synchronized void envia(Object mensagem) {
        try {
            saida.writeObject(mensagem);
            saida.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The server sends the seat names before each player's seat, moves as bytes, and refusals as text.
    private void receber(ObjectInputStream entrada) {
        try {
            while (true) {
                Object mensagem = entrada.readObject();
                if (mensagem instanceof byte[]) {
                    mensagem = new ObjectInputStream(new ByteArrayInputStream((byte[]) mensagem)).readObject();
                }
                if (mensagem instanceof String[]) {
                    nomes = (String[]) mensagem;
                    continue;
                }
                for (OuvidorProxy ouvinte : ouvintes) {
                    if (mensagem instanceof Integer) {
                        ouvinte.iniciarNovaPartida((Integer) mensagem);
                    } else if (mensagem instanceof Jogada) {
                        ouvinte.receberJogada((Jogada) mensagem);
                    } else {
                        ouvinte.tratarPartidaNaoIniciada((String) mensagem);
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            System.err.println("Conexão com o servidor encerrada.");
        }
    }
}
