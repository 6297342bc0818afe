/*
 * Groups one Comerciante and one Distribuidor under a team number and sums the fines charged to
 * the team.
 */
package belbeto.models;

public class Time {
    private final int numero;
    private Comerciante comerciante;
    private Distribuidor distribuidor;
    private int multaAcumulada = 0;

    public Time(int numero) {
        this.numero = numero;
    }

    public Comerciante getComerciante() {
        return comerciante;
    }

    /**
     * Also links the player back to this team, so getTime() on it, used by Partida to charge
     * fines, returns this object.
     */
    public void setComerciante(Comerciante comerciante) {
        this.comerciante = comerciante;
        this.comerciante.setTime(this);
    }

    public Distribuidor getDistribuidor() {
        return distribuidor;
    }

    public void setDistribuidor(Distribuidor distribuidor) {
        this.distribuidor = distribuidor;
        this.distribuidor.setTime(this);
    }

    public int getNumero() {
        return numero;
    }

    public int getMultaAcumulada() {
        return multaAcumulada;
    }

    public void incrementaMulta(int multa) {
        multaAcumulada += multa;
    }
}
