package belbeto.models;

// Jogador,
// Base do Comerciante e do Distribuidor: número da posição (1 a 4), estoque e a demanda a receber.
// O estoque começa em 0. A semana 2 de abertura pede 10, então 10 está a caminho quando a semana 3 abre.
public abstract class Jogador {
    private final int numero;
    private final String nome;
    private int estoque = 0;
    protected int demandaReceber = 10;
    private boolean daVez;
    private Time time;

    public Jogador(int numero, String nome) {
        this.numero = numero;
        this.nome = nome;
    }

    public abstract void iniciarRodada();

    public abstract void finalizarRodada(int demandaRecebida);

    public abstract void demandaSolicitada(int demanda);

    public int getNumero() {
        return numero;
    }

    public String getNome() {
        return nome;
    }

    public int getEstoque() {
        return estoque;
    }

    public void setEstoque(int estoque) {
        this.estoque = estoque;
    }

    public int getDemandaReceber() {
        return demandaReceber;
    }

    public void setDaVez(boolean daVez) {
        this.daVez = daVez;
    }

    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.time = time;
    }
}
