package teltalin;

import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;

import org.testfx.api.FxRobot;
import org.testfx.util.WaitForAsyncUtils;

/** El diálogo abierto en una prueba de pantalla: devuelve su texto y lo cierra con el botón dado. */
final class Dialogo {

    private Dialogo() {
    }

    static String cierra(FxRobot robot, ButtonType boton) {
        WaitForAsyncUtils.waitForFxEvents();
        DialogPane dialogo = robot.listWindows().stream().map(w -> w.getScene().getRoot())
                .filter(r -> r instanceof DialogPane).map(r -> (DialogPane) r).findFirst().orElseThrow();
        String contenido = dialogo.getContentText();
        robot.clickOn(dialogo.lookupButton(boton));
        return contenido;
    }
}
