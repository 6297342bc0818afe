package belbeto.models;

public class Mercado {
    private int demanda;

    public Mercado() {
        this.demanda = 10;
    }

    /**
     * Random walk from 10: each call moves demand up or down by 0 to 9, never below 0.
     */
    public int gerarDemanda() {
        int demandaAntiga = this.demanda;
        boolean aumento = Math.random() > 0.5;
        int quantidade = (int)Math.floor(10 * Math.random());

        this.demanda = Math.max(demandaAntiga + (aumento ? quantidade : -quantidade), 0);

        return this.demanda;
    }
}
