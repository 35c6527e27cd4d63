/*
 * UI tests of the coverages screen, run through TestFX on a real Teltalin stage and checked
 * against the objects returned by getInstance, which the screens also use. Two tests go through
 * clicks from the start screen. The others call producto to restart on a chosen product, then set
 * fields in Met99Datos directly and run a rule or a calculation. regla runs rules on the JavaFX
 * thread and checks the message they show, which Dialogo.cierra reads and closes. Each test relies
 * on start or producto setting txtInicio to PrimeraVez so the screens begin blank.
 */
package teltalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.testfx.framework.junit5.ApplicationTest;
import org.testfx.util.WaitForAsyncUtils;

/** Coberturas: sumas según las reglas, primas por producto, sexo y forma de pago, y prima objetivo. */
class Met99CobTest extends ApplicationTest {

    /**
     * These objects are shared with the screens, so values set here are what the rules and
     * calculations read.
     */
    private final Met99Datos met99Datos = Met99Datos.getInstance();
    private final Met99Reglas met99Reglas = Met99Reglas.getInstance();
    private final Met99Calcula met99Calcula = Met99Calcula.getInstance();

    @Override
    public void start(Stage stage) throws Exception {
        // Set before start so the screens open blank for each test.
        met99Datos.txtInicio = "PrimeraVez";
        new Teltalin().start(stage);
    }

    private String texto(String id) {
        Node nodo = lookup(id).query();
        // Only Label and TextField are expected; any other node type throws ClassCastException.
        return nodo instanceof Label ? ((Label) nodo).getText() : ((TextField) nodo).getText();
    }

    private boolean visible(String id) {
        return lookup(id).query().isVisible();
    }

    /** Corre una regla en el hilo de la pantalla; si muestra mensaje, lo lee y lo cierra. */
    private void regla(Runnable regla, String mensaje) throws Exception {
        // The rule runs on the FX thread because it touches the screen. The future is awaited only
        // after the dialog is handled, so a rule that waits on its message can finish.
        Future<Void> corrida = WaitForAsyncUtils.asyncFx(regla);
        if (mensaje != null) {
            assertEquals(mensaje, Dialogo.cierra(this, ButtonType.OK));
        }
        // Fails with TimeoutException if the rule has not ended after 10 seconds, and rethrows any
        // exception the rule raised.
        corrida.get(10, TimeUnit.SECONDS);
    }

    private void capturaSuma(String id, String suma) {
        // Ctrl+A makes the typed sum replace the whole field, and Enter makes the screen apply its
        // rule, as the messages checked afterwards show.
        clickOn(id).push(KeyCode.CONTROL, KeyCode.A).write(suma).push(KeyCode.ENTER);
    }

    /** Los valores y tablas del producto que deja la pantalla de datos personales, con un titular de 40. */
    private void producto(String producto, String sexo) throws Exception {
        // Restarts the screens in the first window, so each call begins from the start screen.
        met99Datos.txtInicio = "PrimeraVez";
        Stage stage = (Stage) listWindows().get(0);
        interact(() -> { try { new Teltalin().start(stage); } catch (Exception e) { throw new RuntimeException(e); } });
        clickOn(producto);
        // Age and sex are set directly, skipping the personal data screen; EdadCalculoTitular
        // derives the calculation age before the tariffs are read with it.
        met99Datos.edadRealTitular = 40;
        met99Datos.sexoTitular = sexo;
        met99Reglas.EdadCalculoTitular();
        Tablas tablas = Tablas.getInstance();
        // Any name other than Met99 or Maestro20 loads PT20 tariffs.
        switch (producto) {
            case "Met99": tablas.CargaTarifasMet99(); break;
            case "Maestro20": tablas.CargaTarifasMaestro20(); break;
            default: tablas.CargaTarifasPT20(); break;
        }
    }

    @Test
    void coberturasYPrimasDesdeElInicio() {
        clickOn("Met99");
        clickOn("#txtNombreTitular").write("juan perez");
        clickOn("#txtEdadRealTitular").write("40");
        clickOn("#txtNombreConyuge").write("ana lopez");
        clickOn("#txtEdadRealConyuge").write("38");
        clickOn("Complementarios");
        for (String[] comp : new String[][] {{"luis", "10"}, {"eva", "30"}}) {
            clickOn("#txtNombreComp").write(comp[0]);
            clickOn("#txtEdadComp").write(comp[1]);
            clickOn("Agregar");
        }
        clickOn("#imgCoberturas2");
        assertEquals("350,000", texto("#txtSumaBAS"));
        assertTrue(lookup("#chkEGcomp").query().isDisabled());  // Luis, 10 años: fuera de edad

        clickOn("#chkCII");
        clickOn("#chkGFA");
        clickOn("#chkBACY");
        clickOn("#chkBACcomp");
        // 35 % of 350,000 is 122,500, above the 100,000 maximum, so the maximum is shown.
        assertEquals("100,000", texto("#txtSumaGFA"));  // 35 % de BAS, hasta la máxima
        assertEquals("350,000", texto("#txtSumaBACcomp"));
        capturaSuma("#txtSumaCII", "900000");
        // 900,000 exceeds the CII maximum, so the rule warns and restores 350,000.
        assertEquals("Se cambia suma asegurada a suma m\u00e1xima", Dialogo.cierra(this, ButtonType.OK));
        assertEquals("350,000", texto("#txtSumaCII"));
        capturaSuma("#txtSumaBAS", "1000000");
        // sumaBAS holds the plain number, without the formatting shown in the field.
        assertEquals(1000000, met99Datos.sumaBAS);

        clickOn("#btnCalcular");
        assertTrue(met99Datos.primaBAS > 0 && met99Datos.primaCII > 0 && met99Datos.lstPrimaBAC.get(0) > 0);
        assertEquals("Prima anual: " + GenSubs.getInstance().FormatoNumDouble("###,##0.00", met99Datos.primaAnualTotal),
                texto("#lblPrimaAnual"));
        clickOn("#cmbFormaPago").type(KeyCode.DOWN).type(KeyCode.ENTER);
        assertEquals("Mensual", met99Datos.formaPago);
        // The monthly premium is the annual premium including excess, divided by 12.
        assertEquals(met99Datos.primaAnualConExc / 12.0, met99Datos.primaFPago, 1e-9);
        assertTrue(texto("#lblPrimaFPago").startsWith("Prima por forma de pago (Mensual)"));

        clickOn("#txtPrimaObjetivo").write("2500");
        clickOn("#btnPrimaObjetivo");
        // The target search must land within 3 cents of 2,500.
        assertEquals(2500.0, met99Datos.primaFPago, 0.03);
        assertEquals(GenSubs.getInstance().FormatoNumInteger("###,###", met99Datos.sumaBAS), texto("#txtSumaBAS"));

        // Moving to Eva, 30, enables EG; her BAC field is blank because BAC was checked only for
        // Luis.
        clickOn("#cmbComp").type(KeyCode.DOWN).type(KeyCode.ENTER);  // Eva
        assertFalse(lookup("#chkEGcomp").query().isDisabled());
        assertEquals("", texto("#txtSumaBACcomp"));

        // PT20 conserva cónyuge y primer complementario; Maestro20 solo el titular.
        clickOn("#btnInicio");
        clickOn("PT20");
        clickOn("#imgCoberturas2");
        assertTrue(visible("#chkGFC") && visible("#chkBACcomp"));
        assertFalse(visible("#chkCMA") || visible("#chkBACY") || visible("#chkGFcomp"));
        clickOn("#btnCalcular");
        assertTrue(met99Datos.primaAnualTotal > 0);
        clickOn("#btnInicio");
        clickOn("Maestro20");
        clickOn("#imgCoberturas2");
        assertTrue(visible("#chkTIBA") && visible("#chkGFA"));
        assertFalse(visible("#chkCII") || visible("#chkGFC") || visible("#chkBACcomp"));
        clickOn("#btnCalcular");
        // With only BAS in Maestro20, the total is rate plus occupational extra, per thousand of
        // sum.
        assertEquals((met99Datos.tarBAS + met99Datos.epVida) * met99Datos.sumaBAS / 1000.0, met99Datos.primaAnualTotal, 1e-6);
    }

    @Test
    void reglasDelComplementario() {
        clickOn("Met99");
        clickOn("#txtNombreTitular").write("juan perez");
        clickOn("#txtEdadRealTitular").write("40");
        clickOn("Complementarios");
        for (String[] comp : new String[][] {{"eva", "30"}, {"pedro", "75"}}) {
            clickOn("#txtNombreComp").write(comp[0]);
            clickOn("#txtEdadComp").write(comp[1]);
            clickOn("Agregar");
        }
        clickOn("#imgCoberturas2");
        // GF sin BAC: la regla deja el 35 % de BAS redondeado, como al marcarla.
        capturaSuma("#txtSumaBAS", "100002");
        clickOn("#chkGFcomp");
        assertEquals("35,001", texto("#txtSumaGFcomp"));
        // 40,000 exceeds the 35,001 limit, so the rule warns and restores it.
        capturaSuma("#txtSumaGFcomp", "40000");
        assertEquals("Se modific\u00f3 suma asegurada", Dialogo.cierra(this, ButtonType.OK));
        assertEquals("35,001", texto("#txtSumaGFcomp"));
        // BCAC más GF del complementario no rebasan BAS.
        capturaSuma("#txtSumaBAS", "1000000");
        clickOn("#chkBCACcomp");
        capturaSuma("#txtSumaBCACcomp", "980000");
        assertEquals("Se cambia suma asegurada", Dialogo.cierra(this, ButtonType.OK));
        // 1,000,000 − 35,001 of GF leaves 964,999 for BCAC.
        assertEquals("964,999", texto("#txtSumaBCACcomp"));
        // BAC de un complementario de más de 70 años: hasta 400,000.
        clickOn("#cmbComp").type(KeyCode.DOWN).type(KeyCode.ENTER);
        clickOn("#chkBACcomp");
        assertEquals("400,000", texto("#txtSumaBACcomp"));
    }

    @Test
    void reglasDevuelvenLaSumaAlLimite() throws Exception {
        producto("Met99", "M");
        met99Datos.sumaBAS = 50000;
        // 50,000 is below the 100,000 minimum.
        regla(met99Reglas::SumaBAS, "Se cambia suma asegurada a suma m\u00ednima");
        assertEquals(100000, met99Datos.sumaBAS);
        met99Datos.edadRealTitular = 75;
        met99Datos.sumaBAS = 500000;
        // At 75 the BAS maximum falls to 400,000, and the rule changes the sum without a message.
        regla(met99Reglas::SumaBAS, null);
        assertEquals(400000, met99Datos.sumaBAS);

        // Suma limitada por ocupación: BAS toma lo que dejan GFA y GE; GE, lo que dejan BAS y GFA.
        met99Datos.edadRealTitular = 40;
        met99Datos.sumaLimitada = true;
        met99Datos.impSumaLimitada = 1000000;
        met99Datos.sumaGFA = 100000;
        met99Datos.sumaGE = 0;
        met99Datos.sumaBAS = 1200000;
        regla(met99Reglas::SumaBAS, "Se cambia suma asegurada a suma m\u00e1xima por ocupaci\u00f3n");
        // 1,000,000 − 100,000 GFA − 0 GE = 900,000.
        assertEquals(900000, met99Datos.sumaBAS);
        met99Datos.selGE = true;
        met99Datos.sumaGE = 200000;
        regla(met99Reglas::SumaGE, null);
        // 1,000,000 − 900,000 BAS − 100,000 GFA leaves 0 for GE.
        assertEquals(0, met99Datos.sumaGE);
        met99Datos.sumaLimitada = false;

        met99Datos.sumaBAS = 200000;
        met99Datos.sumaGFA = 90000;
        regla(met99Reglas::SumaGFA, "Se cambia suma asegurada");
        // 35 % of 200,000 is 70,000.
        assertEquals(70000, met99Datos.sumaGFA);

        met99Datos.sumaBAS = 500000;
        met99Datos.selBACY = true;
        met99Datos.selGFC = true;
        met99Datos.sumaGFC = 100000;
        met99Datos.sumaBACY = 450000;
        regla(met99Reglas::SumaBACY, "Se modific\u00f3 suma asegurada");
        // BAS 500,000 minus GFC 100,000 leaves 400,000.
        assertEquals(400000, met99Datos.sumaBACY);
        met99Datos.sumaTIBA = 500000;
        regla(met99Reglas::SumaTIBA, null);  // igual a BAS: sin mensaje
        assertEquals(500000, met99Datos.sumaTIBA);

        met99Datos.sumaBAS = 50000;
        met99Datos.sumaGFH = 20000;
        // A BAS of 50,000 is too small for GFH, which drops to 0.
        regla(met99Reglas::SumaGFH, "Se requiere una suma b\u00e1sica mayor");
        assertEquals(0, met99Datos.sumaGFH);

        // EG accepts age 17 and rejects 18.
        assertTrue(met99Reglas.RangoEdad("EG", 17));
        assertFalse(met99Reglas.RangoEdad("EG", 18));
    }

    @Test
    void primasPorSexoYFormaDePago() throws Exception {
        producto("Met99", "M");
        met99Datos.selCAT = true;
        met99Datos.sumaCAT = 100000;
        met99Calcula.CalculaPrimas();
        // The default BAS of 350,000 is 350 thousands, and the CAT of 100,000 is 100.
        assertEquals((met99Datos.tarBAS + met99Datos.epVida) * 350, met99Datos.primaBAS, 1e-6);
        assertEquals(met99Datos.tarCATH * 100, met99Datos.primaCAT, 1e-6);
        // With annual payment and no excess, the per-payment premium equals the annual total.
        assertEquals(met99Datos.primaAnualTotal, met99Datos.primaFPago, 1e-9);

        // A female titular switches CAT to the female rate.
        met99Datos.sexoTitular = "F";
        met99Datos.primaExcedente = 1200.0;
        met99Datos.formaPago = "Mensual";
        met99Calcula.CalculaPrimas();
        assertNotEquals(met99Datos.tarCATH, met99Datos.tarCATM);
        assertEquals(met99Datos.tarCATM * 100, met99Datos.primaCAT, 1e-6);
        // The 1,200 excess is added before dividing by 12 payments.
        assertEquals((met99Datos.primaAnualTotal + 1200) / 12, met99Datos.primaFPago, 1e-9);
        met99Datos.formaPago = "Quincenal";
        met99Calcula.CalculaPrimas();
        // Quincenal divides by 24.
        assertEquals((met99Datos.primaAnualTotal + 1200) / 24, met99Datos.primaFPago, 1e-9);
    }

    @Test
    void primasPorProducto() throws Exception {
        // La base de BIT son las primas; en PT20 incluye la prima excedente.
        producto("Met99", "M");
        met99Datos.selBIT = true;
        met99Datos.primaExcedente = 1000.0;
        met99Calcula.CalculaPrimas();
        // In Met99 the BIT base is the BAS premium alone; the 1,000 excess is not added.
        assertEquals(met99Datos.primaBAS, met99Datos.sumaBIT, 1e-9);
        producto("PT20", "M");
        // PT20 gives a 40-year-old man a calculation age of 39.
        assertEquals(39, met99Datos.edadCalculoTitular);
        met99Datos.selBIT = true;
        met99Datos.primaExcedente = 1000.0;
        met99Calcula.CalculaPrimas();
        assertEquals(met99Datos.primaBAS + 1000, met99Datos.sumaBIT, 1e-9);
        // BIT premium = base × rate × occupational factor / 100.
        assertEquals(met99Datos.sumaBIT * met99Datos.tarBIT * met99Datos.epInvalidez / 100, met99Datos.primaBIT, 1e-9);

        // Maestro20: edad real y máxima propia de TIBA.
        producto("Maestro20", "M");
        // Maestro20 keeps the real age.
        assertEquals(40, met99Datos.edadCalculoTitular);
        met99Datos.sumaBAS = 2000000;
        met99Datos.sumaTIBA = 1500000;
        regla(met99Reglas::SumaTIBA, "Se cambia suma asegurada a suma m\u00e1xima");
        // TIBA's Maestro20 maximum, 1,000,000, is below the 2,000,000 BAS.
        assertEquals(1000000, met99Datos.sumaTIBA);
        met99Calcula.CalculaPrimas();
        // A BAS of 2,000,000 counts as 2,000 thousands.
        assertEquals((met99Datos.tarBAS + met99Datos.epVida) * 2000, met99Datos.primaAnualTotal, 1e-6);
    }

    @Test
    void sumaParaUnaPrimaObjetivo() throws Exception {
        producto("Met99", "M");
        met99Datos.selGFA = true;
        met99Datos.formaPago = "Mensual";
        met99Datos.primaObjetivo = 2000.0;
        met99Calcula.CalculaSumaObjetivo();
        // The tolerance is 1e-5 of the target.
        assertEquals(2000.0, met99Datos.primaFPago, 2000.0 * 1e-5);
        // GFA follows the BAS found: 35 % rounded half up, capped at 100,000.
        assertEquals(Math.min((int) (0.35 * met99Datos.sumaBAS + 0.5), 100000), met99Datos.sumaGFA);

        // Sin BAS la suma buscada es la de las otras coberturas.
        met99Datos.selBAS = false;
        met99Datos.selGFA = false;
        met99Datos.selCII = true;
        met99Datos.primaObjetivo = 100.0;
        met99Calcula.CalculaSumaObjetivo();
        assertEquals(100.0, met99Datos.primaFPago, 100.0 * 1e-5);
        // Without BAS, the sum found goes to CII.
        assertEquals(met99Datos.sumaObjetivo, met99Datos.sumaCII);

        // Una prima menor que la de la suma mínima no tiene solución.
        met99Datos.selBAS = true;
        met99Datos.sumaBAS = 100000;
        met99Datos.selCII = false;
        met99Datos.primaObjetivo = 1.0;
        // A target of 1.0 is below the premium at the 100,000 minimum, so the search reports no
        // solution.
        regla(met99Calcula::CalculaSumaObjetivo, "No es posible encontrar una soluci\u00f3n, intente con otra prima");
    }
}
