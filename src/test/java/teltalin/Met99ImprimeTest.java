/*
 * Drives the Teltalin application through TestFX from its home screen as a user would: it picks a
 * product, fills in the holder, ticks coverages on the second coverage screen and presses print,
 * then checks what the program wrote to the user's home folder. Expected text is built from the
 * same Met99Datos and GenSubs singletons that the program fills while calculating, so the PDF and
 * the calculation CSV are compared with the program's own figures rather than with fixed numbers.
 * textoPdf and contiene collapse whitespace on both sides, so line breaks in the PDF do not
 * matter. The remaining tests print and then read the projection lists (PFT, CPMN, GADQ, PPE,
 * Fondo) directly.
 */
package teltalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javafx.scene.control.ButtonType;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.testfx.framework.junit5.ApplicationTest;

/** Imprimir en coberturas: cotización PDF con su proyección y memoria de cálculo CSV. */
class Met99ImprimeTest extends ApplicationTest {

    /**
     * This is the singleton the application fills; the tests read its results after printing, and
     * one test changes nombreLogo and puts it back in finally so that later tests see the
     * original.
     */
    private final Met99Datos d = Met99Datos.getInstance();
    private final GenSubs genSubs = GenSubs.getInstance();
    /**
     * Ends with a separator so that file names can be appended; the printed files are looked for
     * here.
     */
    private final String home = System.getProperty("user.home") + File.separator;

    @Override
    public void start(Stage stage) throws Exception {
        // Set on the shared data before start, so the program already sees it while it starts up.
        d.txtInicio = "PrimeraVez";
        new Teltalin().start(stage);
    }

    /**
     * Chooses the product button by its text and enters a holder aged 40, which every test except
     * primaDeCoberturaCanceladaEntraAlFondo (age 50) builds on.
     */
    private void titular(String producto) {
        clickOn(producto);
        clickOn("#txtNombreTitular").write("juan perez");
        clickOn("#txtEdadRealTitular").write("40");
    }

    /**
     * Formats a premium as the PDF shows it: rounded by GenSubs.Redondea to 0 decimals, then
     * grouped in thousands by the ###,### pattern.
     */
    private String importe(Double valor) {
        return genSubs.FormatoNumDouble("###,###", genSubs.Redondea(valor, 0));
    }

    /**
     * Sums insured are integers, so only the thousands grouping applies.
     */
    private String suma(Integer valor) {
        return genSubs.FormatoNumInteger("###,###", valor);
    }

    /** Texto del PDF con los renglones partidos vueltos a unir. */
    private String textoPdf(String archivo) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(new File(home + archivo))) {
            // Fails unless the quotation has more than one page.
            assertTrue(pdf.getNumberOfPages() > 1);
            // Every run of whitespace, including line breaks, becomes one space, so text the
            // writer split across lines still matches.
            return new PDFTextStripper().getText(pdf).replaceAll("\\s+", " ");
        }
    }

    private void contiene(String pdf, String esperado) {
        // The expected text gets the same treatment, so callers may write it with any spacing; the
        // failure message carries the whole PDF text.
        esperado = esperado.replaceAll("\\s+", " ");
        assertTrue(pdf.contains(esperado), esperado + " no está en: " + pdf);
    }

    @Test
    void imprimeCotizacionYMemoriaDesdeElInicio() throws Exception {
        // Full Met99 case: holder 40, spouse 38, and two complementary insureds aged 10 and 62,
        // each added with Agregar.
        titular("Met99");
        clickOn("#txtNombreConyuge").write("ana lopez");
        clickOn("#txtEdadRealConyuge").write("38");
        clickOn("Complementarios");
        clickOn("#txtNombreComp").write("luis");
        clickOn("#txtEdadComp").write("10");
        clickOn("Agregar");
        clickOn("#txtNombreComp").write("eva");
        clickOn("#txtEdadComp").write("62");
        clickOn("Agregar");
        clickOn("#imgCoberturas2");
        // These five are clicked on top of what the coverage screen already selects; BAS is
        // checked in the PDF without being clicked here.
        for (String id : new String[]{"#chkBIT", "#chkGFA", "#chkBACY", "#chkGFH", "#chkBACcomp"}) {
            clickOn(id);
        }
        // A monthly payment form makes the PDF show "Prima Mensual" with primaFPago.
        clickOn("#cmbFormaPago").clickOn("Mensual");
        // Old outputs are deleted first, so the files read below can only come from this print.
        Files.deleteIfExists(Paths.get(home + "Met99.pdf"));
        Files.deleteIfExists(Paths.get(home + "MemoriaCalculoMet99.csv"));
        clickOn("#btnImprimir");

        String pdf = textoPdf("Met99.pdf");
        // The name is taken from the data rather than typed as a literal, because the program
        // stores it reformatted (the tarifario test sees "Juan Perez").
        contiene(pdf, "Titular: " + d.nombreTitular + " Edad real: 40");
        contiene(pdf, "Coberturas con devolución de primas (PFT). Cotización para póliza nueva");
        contiene(pdf, "Cobertura básica por fallecimiento (BAS) " + suma(d.sumaBAS) + " " + importe(d.primaBAS));
        contiene(pdf, "Exención del pago de primas por invalidez (BIT) Cubierto " + importe(d.primaBIT));
        contiene(pdf, "Cónyuge: " + d.nombreConyuge + " Sexo: Femenino Edad: 38 Cobertura conyugal (BACY) "
                + suma(d.sumaBACY) + " " + importe(d.primaBACY));
        // With complementaries aged 10 and 62, exactly one insured child is expected.
        contiene(pdf, "Número de hijos asegurados: 1 Gastos funerarios (GFH) " + suma(d.sumaGFH));
        contiene(pdf, "Complementario: " + d.lstNombreComp.get(0) + ", sexo masculino, edad 10 "
                + "Cobertura complementaria (BAC) " + suma(d.lstSumaBAC.get(0)) + " " + importe(d.lstPrimaBAC.get(0)));
        contiene(pdf, "Prima total anual " + importe(d.primaAnualConExc) + " Prima Mensual " + importe(d.primaFPago));
        // Un renglón por año con el valor efectivo y el fondo del mes 12 de ese año
        for (int ano = 1; ano <= 20; ano++) {
            // Year n reads index n*12, the month-12 value of that year: year 1 uses 12 and year 20
            // uses 240. The spaces around the year keep year 1 from matching inside 11 or 21.
            contiene(pdf, " " + ano + " " + suma(d.sumaBAS) + " " + importe(d.primaAnualConExc) + " "
                    + importe(d.valorEfectivo.get(ano * 12)) + " " + importe(d.Fondo.get(ano * 12)) + " ");
        }
        contiene(pdf, d.desCob.get(genSubs.IndiceCobDes("BAS")));
        // The BIT description must be followed directly by "Met99." in the text.
        contiene(pdf, d.desCob.get(genSubs.IndiceCobDes("BIT")) + "Met99.");
        contiene(pdf, d.desCob.get(genSubs.IndiceCobDes("BACcomp")));
        contiene(pdf, "Requisitos de asegurabilidad Solicitud completa");
        contiene(pdf, "Nombre " + d.nombreAgente + " " + d.nombrePromotor);

        // Read with the platform's default charset, which must match how the program wrote the
        // accented header.
        List<String> memoria = Files.readAllLines(Paths.get(home + "MemoriaCalculoMet99.csv"), Charset.defaultCharset());
        // 242 lines are expected: a header, 240 monthly rows (20 years of 12 months) and the
        // version id as the last line.
        assertEquals(242, memoria.size());
        assertTrue(memoria.get(0).startsWith("Año,Mes,PC,PE,"));
        for (int m = 1; m <= 240; m++) {
            String[] dato = memoria.get(m).split(",");
            // Columns 0–2 must be year, month and PC, and columns 91–93 must be COI, RVA and
            // Fondo, so the CSV column order must not change. The values are compared as text, so
            // the CSV must print numbers the way Java concatenation does.
            assertEquals(d.ano.get(m) + "," + d.mes.get(m) + "," + d.PC.get(m), dato[0] + "," + dato[1] + "," + dato[2]);
            assertEquals(d.COI.get(m) + "," + d.RVA.get(m) + "," + d.Fondo.get(m), dato[91] + "," + dato[92] + "," + dato[93]);
        }
        assertEquals(d.idVersion, memoria.get(241));
    }

    /** Sin el logo de la promotoría se avisa y la cotización se escribe sin él. */
    @Test
    void sinLogoDelPromotorAvisaYEscribeLaCotizacion() throws Exception {
        String logo = d.nombreLogo;
        // A logo that cannot be found must raise a dialog with "No encuentra imagen NoExiste";
        // Dialogo.cierra presses OK and its returned text is compared.
        d.nombreLogo = "NoExiste";
        try {
            titular("Met99");
            clickOn("#imgCoberturas2");
            Files.deleteIfExists(Paths.get(home + "Met99.pdf"));
            clickOn("#btnImprimir");
            assertEquals("No encuentra imagen NoExiste", Dialogo.cierra(this, ButtonType.OK));
            // After the warning, printing still goes on and writes the PDF.
            assertTrue(Files.exists(Paths.get(home + "Met99.pdf")));
        } finally {
            // Restored because the singleton outlives this test and the other tests expect the
            // real logo.
            d.nombreLogo = logo;
        }
    }

    /** Imprime la cotización de un titular de 40 años con la básica que propone el programa. */
    private void imprime(String producto, boolean conDevolucion, String excedente) {
        titular(producto);
        clickOn("#imgCoberturas2");
        if (!conDevolucion) {
            // Clicking chkFTP must turn the premium refund off (the expectations below treat it
            // so), so it starts ticked.
            clickOn("#chkFTP");
        }
        if (excedente != null) {
            // Ctrl+A selects the current content so that write replaces it; Enter commits the
            // field.
            clickOn("#txtPrimaExcedente").push(KeyCode.CONTROL, KeyCode.A).write(excedente).push(KeyCode.ENTER);
        }
        clickOn("#btnImprimir");
    }

    @ParameterizedTest
    @CsvSource({"Met99,true", "Met99,false", "Maestro20,true", "Maestro20,false", "PT20,true"})
    void cargosDeLaProyeccionPorProducto(String producto, boolean conDevolucion) {
        imprime(producto, conDevolucion, null);
        for (int m = 1; m <= 240; m++) {
            int ano = d.ano.get(m);
            // Devolución de primas: Met99 la cobra los años 1 a 5, Maestro20 desde el 6, PT20 nunca
            boolean pft = conDevolucion && ("Met99".equals(producto) ? ano <= 5 : "Maestro20".equals(producto) && ano > 5);
            assertEquals(pft, d.PFT.get(m) > 0, "PFT mes " + m);
            // CPMN must be charged only in months 1 and 2 for every product except PT20; CPMA only
            // in month 1 and only for PT20.
            assertEquals(!"PT20".equals(producto) && m <= 2, d.CPMN.get(m) > 0, "CPMN mes " + m);
            assertEquals("PT20".equals(producto) && m == 1, d.CPMA.get(m) > 0, "CPMA mes " + m);
            // GADQ is checked only in the first month of each year: Maestro20 in years 1–5, PT20
            // in years 1–3, Met99 in every year.
            if (d.mes.get(m) == 1) {
                boolean gadq = "Maestro20".equals(producto) ? ano <= 5 : !"PT20".equals(producto) || ano <= 3;
                assertEquals(gadq, d.GADQ.get(m) > 0, "GADQ mes " + m);
            }
        }
    }

    @Test
    void primaDeCoberturaCanceladaEntraAlFondo() {
        clickOn("Met99");
        clickOn("#txtNombreTitular").write("juan perez");
        clickOn("#txtEdadRealTitular").write("50");
        clickOn("#imgCoberturas2");
        clickOn("#chkGE");
        clickOn("#btnImprimir");
        // GE se cancela a los 65 (año 16): su prima pasa a PPE, que se descuenta de PC.
        assertEquals(0.0, d.PPE.get(180));
        assertEquals(d.primaGE, d.PPE.get(181), 0.001);
        // Without this check, a zero primaGE would let the two assertions above pass with PPE
        // staying at 0.
        assertTrue(d.primaGE > 0);
    }

    @Test
    void excedenteEntraAlFondo() {
        imprime("Met99", true, "12000");
        // The excess premium is paid in month 1 on top of the regular annual total.
        assertEquals(d.primaAnualTotal + 12000, d.PC.get(1), 0.001);
        assertEquals(12000.0, d.PPEexc.get(1));
        // PPEexc is 0 in month 2; the month-13 check below shows the excess comes back at the
        // start of each year.
        assertEquals(0.0, d.PPEexc.get(2));
        // The month-1 fund is the excess less its acquisition charge; if tasaGADQexc were 0.05
        // this would be 12000 − 600 = 11400.
        assertEquals(12000 - 12000 * d.tasaGADQexc, d.Fondo.get(1), 0.001);
        // Each month, the fund grows by the monthly projection rate and is rounded to 2 decimals.
        assertEquals(genSubs.Redondea(d.Fondo.get(1) * (1 + d.tasaPryMensual), 2), d.Fondo.get(2), 0.001);
        // Month 13 grows month 12 and adds a fresh net excess; the looser 0.01 tolerance allows
        // for the rounding.
        assertEquals(genSubs.Redondea(d.Fondo.get(12) * (1 + d.tasaPryMensual), 2) + 12000 - 12000 * d.tasaGADQexc,
                d.Fondo.get(13), 0.01);
    }
}
