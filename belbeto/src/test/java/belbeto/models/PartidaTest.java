/*
 * Tests the game rules through Partida, Rodada, Mercado and the players, with a Controlador
 * subclass that counts opened weeks and endings instead of printing or sending. Each partida(n)
 * call fills the same two Time objects with fresh players and builds a Partida seen from seat n.
 * The tests then feed Demanda moves in seat order, which drives turns, fines and the end after
 * week 15.
 */
package belbeto.models;

import belbeto.Controlador;
import belbeto.rede.Demanda;
import br.ufsc.inf.leobr.cliente.Proxy;
import org.junit.jupiter.api.Test;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PartidaTest {
    // Records what Partida tells the controller; nothing reaches the network.
    private static class ControladorRegistro extends Controlador {
        int rodadasAbertas;
        int finais;
        Time vencedor;
        int multa;

        ControladorRegistro() {
            super(new PrintStream(OutputStream.nullOutputStream()), new Proxy());
        }

        /**
         * Overriding this keeps a seat-1 Partida away from the Proxy, which is never connected
         * here.
         */
        @Override
        public void iniciaRodada(int demanda, List<Rodada> rodadas) {
            rodadasAbertas++;
        }

        @Override
        public void finalizarPartida(Time vencedor, int multaPerdedor) {
            finais++;
            this.vencedor = vencedor;
            multa = multaPerdedor;
        }

        @Override
        public void finalizarPartida(int multa) {
            finais++;
            this.multa = multa;
        }
    }

    /**
     * JUnit builds a new instance for each test method, so each test starts with fresh teams and
     * an empty record.
     */
    private final ControladorRegistro controlador = new ControladorRegistro();
    private final Time time1 = new Time(1);
    private final Time time2 = new Time(2);

    /**
     * local is the seat number 1 to 4, and it picks the local player from the array in that order.
     */
    private Partida partida(int local) {
        time1.setComerciante(new Comerciante(1, "a"));
        time1.setDistribuidor(new Distribuidor(2, "b"));
        time2.setComerciante(new Comerciante(3, "c"));
        time2.setDistribuidor(new Distribuidor(4, "d"));
        Jogador[] jogadores = {time1.getComerciante(), time1.getDistribuidor(), time2.getComerciante(), time2.getDistribuidor()};
        return new Partida(controlador, jogadores[local - 1], time1, time2);
    }

    @Test
    void multaCobraOSobranteEmDobroEAFaltaUmaVez() {
        // Each player opens week 3 with the 10 ordered in week 2.
        assertEquals(4, new Rodada(3, 8, new Comerciante(1, "a")).getMulta());
        // 15 asked against the 10 held leaves 5 short, charged once. Above, 8 asked leaves 2 over,
        // charged twice for 4.
        assertEquals(5, new Rodada(3, 15, new Distribuidor(2, "b")).getMulta());
        assertEquals(0, new Rodada(3, 10, new Comerciante(1, "a")).getMulta());
    }

    @Test
    void demandaDoMercadoNuncaFicaNegativa() {
        Mercado mercado = new Mercado();
        // Many draws are taken so that a rare negative value would show up.
        for (int i = 0; i < 100_000; i++) {
            assertTrue(mercado.gerarDemanda() >= 0);
        }
    }

    @Test
    void pedidoChegaNaSemanaSeguinteAoComercianteEDuasDepoisAoDistribuidor() {
        Comerciante comerciante = new Comerciante(1, "a");
        Distribuidor distribuidor = new Distribuidor(2, "b");
        // Each player sells 10 and orders 7 in the same week. The checks then show the merchant
        // holding the 7 at the next opening and the distributor only at the one after.
        for (Jogador jogador : List.of(comerciante, distribuidor)) {
            jogador.iniciarRodada();
            jogador.demandaSolicitada(7);
            jogador.finalizarRodada(10);
            jogador.iniciarRodada();
        }
        assertEquals(7, comerciante.getEstoque());
        assertEquals(0, distribuidor.getEstoque());
        distribuidor.iniciarRodada();
        assertEquals(7, distribuidor.getEstoque());
    }

    @Test
    void vezPassaEmOrdemEMultaVaiParaOTimeDeQuemJogou() {
        Partida distribuidor1 = partida(2);
        // The one-argument move is the week's market demand, and it does not yet give seat 2 its
        // turn; seat 1's move does.
        assertFalse(distribuidor1.jogadaRecebida(new Demanda(9)));
        assertTrue(distribuidor1.jogadaRecebida(new Demanda(6, 3, 1)));
        // The distributor's demand is the merchant's order: 10 in stock against 6.
        assertEquals(8, distribuidor1.getRodadaAtual().getMulta());
        distribuidor1.demandaSolicitada("5");
        assertFalse(distribuidor1.jogadaRecebida(new Demanda(4, 2, 3)));
        // Team 1 sums seat 1's sent fine 3 and the local 8 into 11; team 2 holds the 2 sent by
        // seat 3.
        assertEquals(11, time1.getMultaAcumulada());
        assertEquals(2, time2.getMultaAcumulada());

        Partida comerciante2 = partida(3);
        comerciante2.jogadaRecebida(new Demanda(9));
        comerciante2.jogadaRecebida(new Demanda(6, 0, 1));
        assertTrue(comerciante2.jogadaRecebida(new Demanda(5, 0, 2)));
        // Seat 3 gets its turn after seat 2's move and sells against the same market demand of 9.
        assertEquals(9, comerciante2.getRodadaAtual().getDemandaRecebida());
    }

    @Test
    void partidaTerminaNaSemana15ComVencedorSemAbrirOutraSemana() {
        Partida comerciante1 = partida(1);
        for (int semana = 3; semana <= 15; semana++) {
            comerciante1.demandaSolicitada("10");
            // The 10000 fine sent for seat 2 each week makes team 1 the loser, whatever the other
            // fines are.
            comerciante1.jogadaRecebida(new Demanda(10, 10000, 2));
            comerciante1.jogadaRecebida(new Demanda(10, 0, 3));
            comerciante1.jogadaRecebida(new Demanda(10, 0, 4));
        }
        assertFalse(comerciante1.isAtivo());
        assertEquals(15, comerciante1.getRodadas().size());
        // Thirteen openings are weeks 3 to 15, the first made by the constructor; none follows
        // week 15.
        assertEquals(13, controlador.rodadasAbertas);
        assertEquals(1, controlador.finais);
        assertSame(time2, controlador.vencedor);
        assertEquals(time1.getMultaAcumulada(), controlador.multa);
    }

    @Test
    void empateTerminaComAMultaDosDoisTimes() {
        Partida distribuidor1 = partida(2);
        for (int semana = 3; semana <= 15; semana++) {
            distribuidor1.jogadaRecebida(new Demanda(10));
            distribuidor1.jogadaRecebida(new Demanda(10, 1, 1));
            int multaLocal = distribuidor1.getRodadaAtual().getMulta();
            distribuidor1.demandaSolicitada("10");
            // Seat 3 sends the local fine plus 1, matching seat 1's 1, so both teams add the same
            // amount every week and the match ends tied.
            distribuidor1.jogadaRecebida(new Demanda(10, multaLocal + 1, 3));
            distribuidor1.jogadaRecebida(new Demanda(10, 0, 4));
        }
        assertEquals(1, controlador.finais);
        assertNull(controlador.vencedor);
        assertEquals(time2.getMultaAcumulada(), controlador.multa);
        assertEquals(time1.getMultaAcumulada(), controlador.multa);
    }
}
