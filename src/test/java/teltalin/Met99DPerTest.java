/*
 * TestFX tests of the personal data screen; each starts from a blank start screen and reaches the
 * data screen by choosing a product. They check the calculation age, that captured data survive a
 * change of product, age limits, adding, duplicating, changing and removing complementaries,
 * clearing all data, the reset of AP plans, and occupation decisions. Results are read both from
 * the screen and from Met99Datos.
 */
package teltalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.testfx.framework.junit5.ApplicationTest;

/** Datos personales: desde el inicio se capturan titular, cónyuge, complementarios y ocupación. */
class Met99DPerTest extends ApplicationTest {

    /**
     * Shared with the screens, so the tests can read and set their state.
     */
    private final Met99Datos met99Datos = Met99Datos.getInstance();

    @Override
    public void start(Stage stage) throws Exception {
        // Cada prueba empieza con la pantalla en blanco, como la primera vez.
        met99Datos.txtInicio = "PrimeraVez";
        new Teltalin().start(stage);
    }

    private String texto(String id) {
        Node nodo = lookup(id).query();
        return nodo instanceof Label ? ((Label) nodo).getText() : ((TextField) nodo).getText();
    }

    private TableView<?> tabla() {
        // The complementaries table.
        return lookup("#tblComp").queryAs(TableView.class);
    }

    private void agregaComp(String nombre, String edad) {
        clickOn("#txtNombreComp").write(nombre);
        clickOn("#txtEdadComp").write(edad);
        clickOn("Agregar");
    }

    @Test
    void capturaDatosYLosConservaAlCambiarDeProducto() {
        clickOn("Met99");
        clickOn("#txtNombreTitular").write("juan perez");
        clickOn("#txtEdadRealTitular").write("40");
        clickOn("#optFemeninoTitular");
        // A 40-year-old woman in Met99 gets 35.
        assertEquals("35", texto("#lblEdadCalculoTitular"));
        clickOn("#txtNombreConyuge").write("pedro");
        clickOn("#txtEdadRealConyuge").write("42");
        clickOn("Complementarios");
        agregaComp("luis", "10");
        assertEquals(1, tabla().getItems().size());

        clickOn("#imgInicio");
        clickOn("PT20");
        assertEquals("juan perez", texto("#txtNombreTitular"));
        // PT20 recalculates the same titular to 36 and keeps the captured data.
        assertEquals("36", texto("#lblEdadCalculoTitular"));
        assertEquals("pedro", texto("#txtNombreConyuge"));
        assertEquals(1, tabla().getItems().size());

        clickOn("Salir");
        // Cancel keeps the cotizador open, so the field is still found.
        assertEquals("¿Está seguro de salir del cotizador?", Dialogo.cierra(this, ButtonType.CANCEL));
        assertTrue(lookup("#txtNombreTitular").tryQuery().isPresent());
    }

    @Test
    void edadDelTitularFueraDeRango() {
        clickOn("Met99");
        clickOn("#txtNombreTitular").write("ana");
        clickOn("#txtEdadRealTitular").write("90");
        clickOn("#imgCoberturas2");
        // 90 is outside 15–80, so the screen does not move on and the product stays Met99.
        assertTrue(Dialogo.cierra(this, ButtonType.OK).contains("La edad del titular debe estar entre 15 y 80"));
        assertEquals("Met99", met99Datos.productoSeleccionado);
    }

    @Test
    void complementariosEdadDuplicadoModificarEliminarYBorrarDatos() {
        clickOn("Met99");
        clickOn("#txtNombreTitular").write("ana");
        clickOn("Complementarios");
        agregaComp("luis", "90");
        // Messages end with a carriage return, and the rejected row is not added.
        assertEquals("La edad del complementario debe estar entre 0 y 80\r", Dialogo.cierra(this, ButtonType.OK));
        assertEquals(0, tabla().getItems().size());

        // Replaces 90 with 10 and adds Luis.
        clickOn("#txtEdadComp").eraseText(2).write("10");
        clickOn("Agregar");
        agregaComp("luis", "10");
        assertEquals("Este complementario ya fue registrado.\r", Dialogo.cierra(this, ButtonType.OK));
        assertEquals(1, tabla().getItems().size());

        // Names are stored capitalized with a trailing space.
        clickOn(from(tabla()).lookup("Luis ").queryLabeled());
        clickOn("Modificar");
        assertEquals("Luis ", texto("#txtNombreComp"));
        // Modificar moves the row back into the fields and removes it from the table.
        assertEquals(0, tabla().getItems().size());
        // Re-adds Luis from the fields before Eva is added.
        clickOn("Agregar");
        agregaComp("eva", "12");
        clickOn(from(tabla()).lookup("Luis ").queryLabeled());
        clickOn("Eliminar");
        assertEquals(1, tabla().getItems().size());

        met99Datos.selBCAC = true; // cáncer del cónyuge elegido en coberturas
        clickOn("Borrar datos");
        // Borrar datos also clears coverage choices such as selBCAC, as well as the table and
        // numComp.
        assertFalse(met99Datos.selBCAC);
        assertEquals(0, tabla().getItems().size());
        assertEquals("", texto("#txtNombreTitular"));
        assertEquals(0, met99Datos.numComp);
    }

    /** Al rehacer las listas de complementarios, cada uno empieza con el plan 1 de AP, no con el de otro. */
    @Test
    void complementarioNuevoNoTomaElPlanDeAPDeOtro() {
        clickOn("Met99");
        clickOn("#txtNombreTitular").write("ana");
        clickOn("Complementarios");
        agregaComp("luis", "10");
        clickOn("#imgInicio");
        clickOn("Met99");
        // Index 0 is Luis.
        met99Datos.lstOptSumaAP.set(0, 2); // plan extra de Luis, elegido en coberturas
        clickOn("Complementarios");
        clickOn(from(tabla()).lookup("Luis ").queryLabeled());
        clickOn("Eliminar");
        agregaComp("eva", "12");
        clickOn("#imgInicio");
        // Only Eva remains, and she starts with plan 1 rather than Luis's 2.
        assertEquals(List.of(1), met99Datos.lstOptSumaAP);
    }

    @Test
    void ocupacionRechazadaDeshabilitaCoberturas() {
        clickOn("Met99");
        ComboBox<?> combo = lookup("#cmbOcupaciones").queryAs(ComboBox.class);
        clickOn(combo.getEditor()).push(KeyCode.CONTROL, KeyCode.A).write("pilo");
        // Typing pilo selects Piloto de pruebas.
        assertEquals("Piloto de pruebas", met99Datos.lstOcupaciones.get(combo.getSelectionModel().getSelectedIndex()));
        assertEquals("RECHAZO", texto("#lblDecisionSus"));
        assertTrue(lookup("#lblDecisionSus").query().getStyle().contains("red"));
        // A rejected occupation blocks the way to the coverages screen.
        assertTrue(lookup("#imgCoberturas2").query().isDisabled());

        clickOn(combo.getEditor()).eraseText(combo.getEditor().getLength()).write("abo");
        // An occupation with no extra premium enables it again.
        assertEquals("No se aplican extraprimas ocupacionales", texto("#lblDecisionSus"));
        assertFalse(lookup("#imgCoberturas2").query().isDisabled());
    }
}
