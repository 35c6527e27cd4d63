/*
 * Starts the application without presetting txtInicio and checks the home screen's product choices
 * against the shared Met99Datos singleton. Vida360 selects Met99 with esVida360 set, shows
 * idVersion360 and shows the spouse field. After #imgInicio returns home, Maestro20 clears
 * esVida360, shows idVersion and hides the spouse field.
 */
package teltalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.testfx.framework.junit5.ApplicationTest;

/** The start: the home screen sets the product and opens the personal-data screen for it. */
class TeltalinTest extends ApplicationTest {

    private final Met99Datos met99Datos = Met99Datos.getInstance();

    @Override
    public void start(Stage stage) throws Exception {
        new Teltalin().start(stage);
    }

    @Test
    void eligeProductoYAbreDatosPersonales() {
        // The promoter's logo name must already be loaded when the home screen shows.
        assertEquals("Promotoria", met99Datos.nombreLogo);

        clickOn("Vida360");
        assertEquals("Met99", met99Datos.productoSeleccionado);
        assertTrue(met99Datos.esVida360);
        assertEquals(met99Datos.idVersion360, lookup("#lblVersion").queryAs(Label.class).getText());
        assertTrue(lookup("#txtNombreConyuge").queryAs(TextField.class).isVisible());

        clickOn("#imgInicio");
        clickOn("Maestro20");
        assertEquals("Maestro20", met99Datos.productoSeleccionado);
        assertFalse(met99Datos.esVida360);
        assertEquals(met99Datos.idVersion, lookup("#lblVersion").queryAs(Label.class).getText());
        assertFalse(lookup("#txtNombreConyuge").queryAs(TextField.class).isVisible());
    }
}
