package teltalin;

import java.util.Optional;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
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
    private Stage stage;
    private Parent root;

    public void SeleccionaMet99() { SeleccionaProducto("Met99", false); }

    public void SeleccionaVida360() { SeleccionaProducto("Met99", true); }

    public void SeleccionaMaestro20() { SeleccionaProducto("Maestro20", false); }

    public void SeleccionaPT20() { SeleccionaProducto("PT20", false); }

    private void SeleccionaProducto(String producto, Boolean esVida360)
    {
        met99Datos.productoSeleccionado = producto;
        met99Datos.esVida360 = esVida360;
        stage = (Stage) lblVersion.getScene().getWindow();
        MuestraVentana("Met99DPer.fxml");
    }

    private void MuestraVentana(String nombreVentana)
    {
        try{
            root = FXMLLoader.load(getClass().getResource(nombreVentana));
            }
            catch(Exception e) { System.out.println("No pudo cargar " + nombreVentana); }
        Scene scene = new Scene(root);
        stage.setScene(scene);
        stage.show();
    }

    public void Salir(){
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Teltalin");
        alert.setHeaderText("");
        alert.setContentText("¿Está seguro de salir del cotizador?");

        Optional<ButtonType> result = alert.showAndWait();
        if (result.get() == ButtonType.OK){
            Platform.exit();
        }
    }
}
