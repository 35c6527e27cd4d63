package teltalin;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.stage.Stage;

/**
 * Pantalla de inicio: el producto elegido queda en met99Datos.productoSeleccionado y se abre la
 * pantalla de datos personales. Vida360 es Met99 con esVida360.
 */
public class TeltalinController {

    @FXML
    Label lblVersion;

    private Met99Datos met99Datos = Met99Datos.getInstance();
    private GenSubs genSubs = GenSubs.getInstance();

    public void SeleccionaMet99() { SeleccionaProducto("Met99", false); }

    public void SeleccionaVida360() { SeleccionaProducto("Met99", true); }

    public void SeleccionaMaestro20() { SeleccionaProducto("Maestro20", false); }

    public void SeleccionaPT20() { SeleccionaProducto("PT20", false); }

    private void SeleccionaProducto(String producto, Boolean esVida360)
    {
        met99Datos.productoSeleccionado = producto;
        met99Datos.esVida360 = esVida360;
        genSubs.MuestraVentana((Stage) lblVersion.getScene().getWindow(), "Met99DPer.fxml");
    }

    public void Salir(){
        genSubs.Salir();
    }
}
