/*
 * Plain holder for a match setup: the four player names and an int local, all given to the
 * constructor. The names can be replaced later through setters, but local has only a getter, so it
 * stays fixed after construction.
 */
package belbeto.models;

public class DadosPartida {
    /**
     * Fields are package-private, so other classes in belbeto.models can read or change them
     * without the accessors.
     */
    int local;
    String distribuidor1;
    String distribuidor2;
    String comerciante1;
    String comerciante2;

    public DadosPartida(String distribuidor1, String distribuidor2, String comerciante1, String comerciante2, int local) {
        this.distribuidor1 = distribuidor1;
        this.distribuidor2 = distribuidor2;
        this.comerciante1 = comerciante1;
        this.comerciante2 = comerciante2;
        this.local = local;
    }

    public int getLocal() {
        return local;
    }

    public String getDistribuidor1() {
        return distribuidor1;
    }

    public void setDistribuidor1(String distribuidor1) {
        this.distribuidor1 = distribuidor1;
    }

    public String getDistribuidor2() {
        return distribuidor2;
    }

    public void setDistribuidor2(String distribuidor2) {
        this.distribuidor2 = distribuidor2;
    }

    public String getComerciante1() {
        return comerciante1;
    }

    public void setComerciante1(String comerciante1) {
        this.comerciante1 = comerciante1;
    }

    public String getComerciante2() {
        return comerciante2;
    }

    public void setComerciante2(String comerciante2) {
        this.comerciante2 = comerciante2;
    }
}
