package teltalin;

/**
 * SKELETON: being written. Loads the program's tables into Met99Datos.
 */
public class Tablas {
    private static Tablas tablas = new Tablas();
    private Tablas() {}
    public static Tablas getInstance() { return tablas; }

    public void ConectaBD() {
        // TODO
    }

    public void CierraBD() {
        // TODO
    }

    public void CargaOcupaciones() {
        // TODO
    }

    public void CargaReglas() {
        // TODO
    }

    public void CargaDesCob() {
        // TODO
    }

    public void CargaRequisitos() {
        // TODO
    }

    public void CargaQx() {
        // TODO
    }

    public void CargaQxPT20() {
        // TODO
    }

    public void CargaQxMaestro20() {
        // TODO
    }

    public void CargaFacInv() {
        // TODO
    }

    public void CargaFacGadm() {
        // TODO
    }

    public void CargaFacCPMA() {
        // TODO
    }

    public void CargaTarifasMet99() {
        // TODO
    }

    public void CargaTarifasMaestro20() {
        // TODO
    }

    public void CargaTarifasPT20() {
        // TODO
    }

    public void CargaPromotor() {
        // TODO
    }

    public void CargaControles() {
        // TODO
    }
}
