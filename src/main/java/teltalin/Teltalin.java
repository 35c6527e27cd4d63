package teltalin;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Inicio del cotizador. Carga del programa los datos del promotor y la posición de los
 * controles, y abre la pantalla de inicio Teltalin.fxml.
 */
public class Teltalin extends Application {

    private Tablas tablas = Tablas.getInstance();

    @Override
    public void start(Stage stage) throws Exception {
        tablas.ConectaBD();
        tablas.CargaPromotor();
        tablas.CargaControles();
        tablas.CierraBD();

        Parent root = FXMLLoader.load(getClass().getResource("Teltalin.fxml"));
        stage.setTitle("Teltalin");
        stage.setScene(new Scene(root));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
