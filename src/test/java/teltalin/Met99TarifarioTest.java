/*
 * Drives the tarifario screen through TestFX from the home screen: it picks a product, opens the
 * tarifario through its image, ticks coverages, enters sum and age ranges and presses the
 * tarifario image, which writes TarifarioMet99.pdf to the user's home folder. Successful runs read
 * the PDF back with PDFBox and compare cells with premiums recomputed through the program's own
 * Met99Reglas, Tablas and GenSubs singletons. Invalid input must produce one dialog message and
 * leave no PDF. Tests that check the file delete it first, so its presence or absence reflects
 * only that run.
 */
package teltalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.testfx.framework.junit5.ApplicationTest;

/** Tarifario: desde el inicio, primas por suma, sexo y edad en ~/TarifarioMet99.pdf. */
class Met99TarifarioTest extends ApplicationTest {

    /**
     * This is the data singleton the screens use; primaBAS and one test write into it directly,
     * and nombreLogo is restored after being changed.
     */
    private final Met99Datos met99Datos = Met99Datos.getInstance();
    private final GenSubs genSubs = GenSubs.getInstance();
    private final File pdf = new File(System.getProperty("user.home"), "TarifarioMet99.pdf");

    @Override
    public void start(Stage stage) throws Exception {
        met99Datos.txtInicio = "PrimeraVez";
        new Teltalin().start(stage);
    }

    /** Desde datos personales: la imagen del tarifario. */
    private void abreTarifario() {
        // The tarifario image is found by the URL of its image; the null check skips image views
        // that have no image.
        clickOn((ImageView v) -> v.getImage() != null && v.getImage().getUrl().endsWith("Tarifario.jpg"));
    }

    private void captura(String id, String texto) {
        // setText runs on the FX thread through interact and replaces the whole content, unlike
        // write, which types at the cursor.
        TextField campo = lookup(id).query();
        interact(() -> campo.setText(texto));
    }

    private void rangos(String sumaIni, String sumaFin, String sumaInc, String edadIni, String edadFin) {
        captura("#sumaIni", sumaIni);
        captura("#sumaFin", sumaFin);
        captura("#sumaInc", sumaInc);
        captura("#edadIni", edadIni);
        captura("#edadFin", edadFin);
    }

    /** Prima quincenal de BAS como la calcula el programa con las tarifas cargadas. */
    private String primaBAS(String sexo, int edad, int suma) {
        // Sets the holder's sex, non-smoker status and age on the shared data, then runs the same
        // age rule and tariff load as the program, so tarBAS and epVida hold that person's rates;
        // this overwrites shared state the screen also reads.
        met99Datos.sexoTitular = sexo;
        met99Datos.fumaTitular = "N";
        met99Datos.edadRealTitular = edad;
        Met99Reglas.getInstance().DeterminaEdadCalculoTitular();
        Tablas.getInstance().CargaTarifasMet99();
        // Rate per thousand times the sum gives the annual premium, and dividing by 24 gives the
        // fortnightly figure; for example, a combined rate of 2.4 on 100,000 gives 240 a year and
        // 10 a fortnight.
        Double prima = (met99Datos.tarBAS + met99Datos.epVida) * suma / 1000.0;
        return genSubs.FormatoNumDouble("###,###", genSubs.Redondea(prima / 24.0, 0));
    }

    @Test
    void escribeElTarifarioYRegresaADatosPersonales() throws Exception {
        // Deleted first, so the assertions below read only this run's output.
        pdf.delete();
        clickOn("Met99");
        clickOn("#txtNombreTitular").write("juan perez");
        clickOn("#txtEdadRealTitular").write("40");
        abreTarifario();
        clickOn("#chkBAS");
        clickOn("#chkGF");
        // 6 sumas con 2 coberturas: caben 5 bloques por página, el sexto va en la segunda
        rangos("100000", "600000", "100,000", "40", "42");
        clickOn("#imgTarifario");
        // Returning must keep the holder, shown capitalized as "Juan Perez".
        clickOn("Datos personales");
        assertEquals("Juan Perez", lookup("#txtNombreTitular").queryAs(TextField.class).getText().trim());

        String[] paginas = new String[2];
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            assertEquals(2, doc.getNumberOfPages());
            PDFTextStripper stripper = new PDFTextStripper();
            // Position sorting puts each row's cells on one text line, which the cell indexing
            // below depends on.
            stripper.setSortByPosition(true);
            for (int p = 0; p < 2; p++) {
                // Pages are extracted one at a time, so each block's row is looked for on its own
                // page.
                stripper.setStartPage(p + 1);
                stripper.setEndPage(p + 1);
                paginas[p] = stripper.getText(doc);
            }
        }
        // Renglón de la edad 41: por bloque, edad, BAS y GFT de hombre, BAS y GFT de mujer
        for (int s = 0; s < 6; s++) {
            int suma = 100000 * (s + 1);
            // Blocks 0–4 are on page 1 and block 5 is on page 2.
            String pagina = paginas[s / 5];
            // Takes the row for age 41, the middle age; orElseThrow fails the test if it is
            // missing.
            String renglon = Arrays.stream(pagina.split("\\R")).filter(r -> r.startsWith("41 ")).findFirst().orElseThrow();
            List<String> celdas = Arrays.asList(renglon.trim().split(" "));
            // Each block takes five cells in the row, so block s starts at 5*(s%5): for s=2, cells
            // 10, 11 and 13 hold age, male BAS and female BAS; the GF cells in between are not
            // checked.
            int b = 5 * (s % 5);
            assertEquals(List.of("41", primaBAS("M", 41, suma), primaBAS("F", 41, suma)),
                    List.of(celdas.get(b), celdas.get(b + 1), celdas.get(b + 3)), "suma " + suma);
            // Each block's header must state its sum insured with a thousands comma.
            assertTrue(pagina.contains("Suma Asegurada: " + genSubs.FormatoNumInteger("###,###", suma)));
        }
    }

    /** Rango de CR con PHX y ninguna otra cobertura: una tabla por suma de CR, PHX a 1,000; el encabezado lleva las extraprimas de la ocupación. */
    @Test
    void tarifarioDeCRConPHX() throws Exception {
        pdf.delete();
        clickOn("Met99");
        abreTarifario();
        clickOn("#chkCR");
        clickOn("#chkPHX");
        // A single base sum gives one base table; the CR range of 15,000 to 30,000 in steps of
        // 15,000 gives two CR sums, and the 30,000 one is asserted.
        rangos("100000", "100000", "100000", "40", "41");
        captura("#sumaIniCR", "15000");
        captura("#sumaFinCR", "30000");
        captura("#sumaIncCR", "15000");
        ComboBox<String> ocupaciones = lookup("#cmbOcupaciones").query();
        // The chosen occupation sets the extra premiums printed in the header.
        interact(() -> ocupaciones.getSelectionModel().select("Chofer de transporte de carga"));
        clickOn("#imgTarifario");
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            String texto = new PDFTextStripper().getText(doc).replaceAll("\\s+", " ");
            assertTrue(texto.contains("CRT 30,000 PHX 1,000"), texto);
            assertTrue(texto.contains("Extraprimas: Vida: 2.0 al millar, Accidentes: 1.5 tantos, Invalidez: 1.0 tantos."), texto);
        }
    }

    /** Sin el logo de la promotoría se avisa y el tarifario se escribe sin él. */
    @Test
    void sinLogoDelPromotorAvisaYEscribe() {
        pdf.delete();
        String logo = met99Datos.nombreLogo;
        // A logo that cannot be found must show its warning and still let the tarifario be
        // written.
        met99Datos.nombreLogo = "NoExiste";
        try {
            clickOn("Met99");
            abreTarifario();
            clickOn("#chkBAS");
            rangos("100000", "100000", "100000", "40", "41");
            clickOn("#imgTarifario");
            assertEquals("No encuentra imagen NoExiste", Dialogo.cierra(this, ButtonType.OK));
            assertTrue(pdf.exists());
        } finally {
            // Restored because the singleton is shared with the other tests.
            met99Datos.nombreLogo = logo;
        }
    }

    /** PT20 con un complementario recién agregado: cada ida y vuelta al tarifario recupera lo último guardado. */
    @Test
    void idaYVueltaAlTarifarioConservaAlComplementario() {
        clickOn("PT20");
        clickOn("#txtNombreTitular").write("ana");
        clickOn("#txtEdadRealTitular").write("40");
        clickOn("Complementarios");
        clickOn("#txtNombreComp").write("luis");
        clickOn("#txtEdadComp").write("30");
        clickOn("Agregar");
        abreTarifario();
        clickOn("Datos personales");
        // Runs the premium calculation directly before element 0 of the BAC lists is set below;
        // set needs that element to exist.
        Met99Calcula.getInstance().CalculaPrimas();
        // BAC de Luis elegido en coberturas; la segunda ida debe traerlo de vuelta
        met99Datos.lstSelBAC.set(0, true);
        met99Datos.lstSumaBAC.set(0, 100000);
        abreTarifario();
        clickOn("Datos personales");
        // After the second round trip the list must hold exactly the sum set above: one entry for
        // the one complementary.
        assertEquals(List.of(100000), met99Datos.lstSumaBAC);
    }

    /**
     * Columns: ticked checkboxes separated by spaces, final sum, first and last age, an EG or CR
     * range or an occupation, and the expected message; "\\r" stays literal in the CSV and becomes
     * a carriage return before comparing. Messages from several failed checks are expected joined
     * by \r, e.g. ages 14 and 81 both fall outside 15–70, and seven ticked boxes exceed the
     * maximum of 6.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "''                                    | 100000 | 40 | 50 | ''              | Seleccione al menos una cobertura",
        "chkBAS chkCII chkCMA chkTIBA chkCAT chkGE chkBAC | 100000 | 40 | 50 | ''     | Máximo 6 coberturas seleccionadas",
        "chkBAS                                | 1a0000 | 40 | 50 | ''              | Suma final incorrecta",
        "chkBAS                                | 50000  | 40 | 50 | ''              | Rango de sumas incorrecto.\\r",
        "chkEG                                 | 100000 | 40 | 50 | 30000 100000 0  | Rango de sumas EG incorrecto.\\r",
        "chkBAS                                | ''     | 40 | 50 | ''              | Suma final incorrecta",
        "chkBAS                                | 100000 | 14 | 81 | ''              | Edad inicial fuera de rango.\\rLas edades deben estar entre 15 y 70.\\rEdad final fuera de rango.\\rLas edades deben estar entre 15 y 70.\\r",
        "chkBAS                                | 100000 | 50 | 40 | ''              | Edad inicial mayor que edad finalo.\\r",
        "chkBAS chkEG                          | 100000 | 40 | 50 | 20000 120000    | Suma inicial EG fuera de rango.\\rSuma final EG fuera de rango.\\r",
        "chkBAS chkCR                          | 100000 | 40 | 50 | 10000 40000     | Suma inicial CR fuera de rango.\\rSuma final CR fuera de rango.\\r",
        "chkBAS                                | 2000000 | 40 | 50 | Guardia de seguridad | Suma máxima para esta ocupación: 1000000\\r"})
    void validaDatosMuestraElMensajeYNoEscribe(String coberturas, String sumaFin, String edadIni, String edadFin,
            String extra, String mensaje) {
        // Deleted first, so the final assertFalse proves that nothing was written.
        pdf.delete();
        clickOn("Met99");
        abreTarifario();
        // An empty coverage column splits into one empty id, which is skipped.
        for (String chk : coberturas.split(" ")) {
            if (!chk.isEmpty()) clickOn("#" + chk);
        }
        rangos("100000", sumaFin, "100000", edadIni, edadFin);
        // For EG the extra column is start, end and optional step (default 10000); for CR the step
        // is fixed at 5000.
        String[] rango = extra.split(" ");
        if (coberturas.contains("chkEG")) {
            captura("#sumaIniEG", rango[0]);
            captura("#sumaFinEG", rango[1]);
            captura("#sumaIncEG", rango.length > 2 ? rango[2] : "10000");
        } else if (coberturas.contains("chkCR")) {
            captura("#sumaIniCR", rango[0]);
            captura("#sumaFinCR", rango[1]);
            captura("#sumaIncCR", "5000");
        } else if (!extra.isEmpty()) {
            ComboBox<String> ocupaciones = lookup("#cmbOcupaciones").query();
            interact(() -> ocupaciones.getSelectionModel().select(extra));
        }
        clickOn("#imgTarifario");
        // The \r escapes are turned into real carriage returns so that the dialog text compares
        // exactly.
        assertEquals(mensaje.replace("\\r", "\r"), Dialogo.cierra(this, ButtonType.OK));
        assertFalse(pdf.exists());
    }
}
