/*
 * Plays a whole match from end to end. A server runs on a free loopback port, and four
 * Controladores each have their own Proxy and captured output; they type thirteen weeks of orders
 * in seat order. Since moves arrive on the Proxies' reader threads, the test waits for printed
 * text rather than for calls. It also checks that a refused start, a non-numeric order and
 * out-of-turn orders are reported, and that every player prints the same result.
 */
package belbeto;

import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.servidor.Servidor;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

class PartidaEmRedeTest {
    @Test
    void quatroJogadoresJogamAsSemanas3A15PeloServidor() throws Exception {
        int porta;
        // Binding port 0 and closing again yields a port that was free at that moment.
        try (ServerSocket livre = new ServerSocket(0)) {
            porta = livre.getLocalPort();
        }
        Servidor servidor = new Servidor(porta);
        Thread thread = new Thread(() -> {
            try {
                servidor.executar();
            } catch (IOException ignorada) {
            }
        });
        // The accept loop never returns, so a daemon thread keeps it from holding the JVM open
        // after the test.
        thread.setDaemon(true);
        thread.start();

        ByteArrayOutputStream[] saidas = new ByteArrayOutputStream[4];
        Controlador[] jogadores = new Controlador[4];
        for (int i = 0; i < 4; i++) {
            // Asking with three connected must be refused with the count, before the fourth player
            // joins.
            if (i == 3) {
                jogadores[0].comando("iniciar");
                esperar(saidas[0], "Partida não iniciada: 3 de 4", 1);
            }
            saidas[i] = new ByteArrayOutputStream();
            jogadores[i] = new Controlador(new PrintStream(saidas[i], true, UTF_8), new Proxy());
            jogadores[i].conectar("localhost:" + porta, "j" + (i + 1));
        }

        jogadores[3].comando("iniciar");
        esperar(saidas[1], "Partida iniciada", 1);
        for (int semana = 3; semana <= 15; semana++) {
            for (int i = 0; i < 4; i++) {
                // Each seat prints its table once per week, so in week n every seat waits for its
                // (n - 2)th "Sua vez"; week 3 is the first.
                esperar(saidas[i], "Sua vez", semana - 2);
                // At seat 1's first turn, a word order must be rejected and leave the turn open,
                // and seat 2 typing early must be told it is not its turn.
                if (semana == 3 && i == 0) {
                    jogadores[0].comando("dez");
                    jogadores[1].comando("5");
                }
                jogadores[i].comando(String.valueOf(semana));
            }
        }

        List<String> fim = null;
        for (ByteArrayOutputStream saida : saidas) {
            esperar(saida, "Fim de jogo", 1);
            List<String> linhas = saida.toString(UTF_8).lines().filter(l -> l.startsWith("Fim de jogo")).toList();
            assertEquals(fim == null ? linhas : fim, linhas);
            fim = linhas;
        }
        // After the end, any order is refused as out of turn.
        jogadores[0].comando("3");
        esperar(saidas[0], "Não é a sua vez", 1);
        assertEquals(1, contar(saidas[0], "Pedido inválido"));
        assertEquals(1, contar(saidas[1], "Não é a sua vez"));
        for (ByteArrayOutputStream saida : saidas) {
            // Weeks 3 to 15 make 13 tables per player, so no table may appear after week 15.
            assertEquals(13, contar(saida, "Sua vez"));
        }
    }

    private static void esperar(ByteArrayOutputStream saida, String texto, int vezes) throws InterruptedException {
        long limite = System.currentTimeMillis() + 10000;
        while (contar(saida, texto) < vezes) {
            assertTrue(System.currentTimeMillis() < limite, "\"" + texto + "\" não chegou:\n" + saida.toString(UTF_8));
            Thread.sleep(10);
        }
    }

    private static int contar(ByteArrayOutputStream saida, String texto) {
        // Literal split with limit -1 keeps trailing empty pieces, so "x Sua vez y Sua vez" gives
        // three pieces and a count of 2.
        return saida.toString(UTF_8).split(java.util.regex.Pattern.quote(texto), -1).length - 1;
    }
}
