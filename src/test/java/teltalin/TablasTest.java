package teltalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Tablas: the loads a product switch performs (Met99DPerController.CargaTablas, then GuardaDatos)
 * feed Met99Calcula.CalculaPrimas.
 */
class TablasTest {

    private final Met99Datos d = Met99Datos.getInstance();
    private final Tablas tablas = Tablas.getInstance();
    private static final List<String> IDS = List.of("BAS", "BIT", "CII", "CMA", "TIBA", "CAT", "GFA", "GE", "AP",
            "EG", "CR", "PHT", "BACY", "GFC", "BCAC", "GFH", "BACcomp", "BCACcomp", "APcomp", "GFcomp", "EGcomp",
            "CRcomp", "PHX");

    // As Met99DPerController.CargaTablas
    private void CargaTablas(String producto) {
        d.productoSeleccionado = producto;
        tablas.ConectaBD();
        tablas.CargaOcupaciones();
        tablas.CargaReglas();
        tablas.CargaDesCob();
        tablas.CargaRequisitos();
        switch (producto) {
            case "PT20": tablas.CargaQxPT20(); break;
            case "Maestro20": tablas.CargaQxMaestro20(); tablas.CargaFacInv(); tablas.CargaFacGadm(); break;
            default: tablas.CargaQx(); break;
        }
        tablas.CierraBD();
    }

    // Person fields as the personal-data screen leaves them (spouse of the other sex, complements
    // of the given ages and the titular's sex), then the loads of Met99DPerController.GuardaDatos
    private void GuardaDatos(int edad, String sexo, Integer... edadesComp) {
        d.edadRealTitular = edad;
        d.sexoTitular = sexo;
        d.fumaTitular = "N";
        Met99Reglas.getInstance().DeterminaEdadCalculoTitular();
        d.edadRealConyuge = edad;
        d.sexoConyuge = "M".equals(sexo) ? "F" : "M";
        d.numComp = edadesComp.length;
        d.lstEdadComp.clear();
        d.lstSexoComp.clear();
        for (List<Boolean> l : List.of(d.lstSelBAC, d.lstSelBCAC, d.lstSelAP, d.lstSelGF, d.lstSelEG, d.lstSelCR, d.lstSelPHX)) l.clear();
        for (List<Integer> l : List.of(d.lstSumaBAC, d.lstSumaBCAC, d.lstSumaAP, d.lstSumaGF, d.lstSumaEG, d.lstSumaCR, d.lstSumaPHX, d.lstOptSumaAP)) l.clear();
        List<List<Double>> dobles = List.of(d.lstPrimaBAC, d.lstPrimaBCAC, d.lstPrimaAP, d.lstPrimaGF, d.lstPrimaEG, d.lstPrimaCR,
                d.lstPrimaPHX, d.lstEpBAC, d.lstEpBCAC, d.lstEpAP, d.lstEpGF, d.lstEpEG, d.lstEpCR, d.lstEpPHX);
        dobles.forEach(List::clear);
        for (Integer e : edadesComp) {
            d.lstEdadComp.add(e);
            d.lstSexoComp.add(sexo);
            for (List<Boolean> l : List.of(d.lstSelBAC, d.lstSelBCAC, d.lstSelAP, d.lstSelGF, d.lstSelEG, d.lstSelCR, d.lstSelPHX)) l.add(false);
            for (List<Integer> l : List.of(d.lstSumaBAC, d.lstSumaBCAC, d.lstSumaAP, d.lstSumaGF, d.lstSumaEG, d.lstSumaCR, d.lstSumaPHX, d.lstOptSumaAP)) l.add(0);
            for (List<Double> l : dobles) l.add(0.0);
        }
        switch (d.productoSeleccionado) {
            case "Met99": tablas.CargaTarifasMet99(); break;
            case "Maestro20": tablas.CargaTarifasMaestro20(); break;
            default: tablas.CargaTarifasPT20(); break;
        }
        tablas.CargaFacCPMA();
    }

    // Loads the rates for this titular and prices the product's coverages; every selected one
    // must get a positive premium from its loaded rate, every other one none
    private double Prima(String producto, int edad, String sexo) {
        GuardaDatos(edad, sexo, "PT20".equals(producto) ? 20 : 10);
        d.epVida = 0.0; d.epInvalidez = 1.0; d.epAccidentes = 1.0;
        d.formaPago = "Anual"; d.primaExcedente = 0.0; d.ftpSel = 1; d.optSumaAP = 1; d.numHijos = 2;
        d.selBAS = d.selBIT = true;
        d.sumaBAS = 500000;
        d.selCII = d.selCMA = d.selTIBA = d.selCAT = d.selGFA = d.selGE = d.selAP = d.selEG = d.selCR = d.selPHT = false;
        d.selBACY = d.selGFC = d.selBCAC = d.selGFH = false;
        d.sumaCII = d.sumaTIBA = d.sumaCAT = d.sumaBACY = 300000;
        d.sumaGFA = d.sumaGFC = d.sumaGFH = d.sumaEG = 50000;
        d.lstSumaBAC.set(0, 100000);
        d.lstSumaEG.set(0, 50000);
        switch (producto) {
            case "Met99":
                d.selCAT = d.selEG = d.selBACY = d.selGFH = true;
                d.lstSelBAC.set(0, true);
                d.lstSelEG.set(0, true);
                break;
            case "Maestro20": d.selTIBA = d.selGFA = d.selPHT = true; break;
            default: d.selCII = d.selGFC = d.selGFH = true; d.lstSelBAC.set(0, true); break;
        }
        Boolean[] sel = {d.selBAS, d.selBIT, d.selCII, d.selTIBA, d.selCAT, d.selGFA, d.selEG, d.selPHT, d.selBACY,
                d.selGFC, d.selGFH, d.lstSelBAC.get(0), d.lstSelEG.get(0)};
        Met99Calcula.getInstance().CalculaPrimas();
        Double[] prima = {d.primaBAS, d.primaBIT, d.primaCII, d.primaTIBA, d.primaCAT, d.primaGFA, d.primaEG, d.primaPHT,
                d.primaBACY, d.primaGFC, d.primaGFH, d.lstPrimaBAC.get(0), d.lstPrimaEG.get(0)};
        for (int i = 0; i < sel.length; i++) assertEquals(sel[i], prima[i] > 0, producto + " cobertura " + i);
        return d.primaAnualTotal;
    }

    @Test
    void cambioDeProductoCargaLasTarifasConLasQueSeCalculaLaPrima() {
        for (String producto : List.of("Met99", "Maestro20", "PT20")) {
            CargaTablas(producto);
            double hombre30 = Prima(producto, 30, "M");
            assertTrue(hombre30 > 0, producto);
            assertTrue(Prima(producto, 50, "M") > hombre30, producto);
            assertNotEquals(hombre30, Prima(producto, 30, "F"), producto);
        }
    }

    @Test
    void recargarDejaLasMismasListasConLoQueElCodigoBusca() {
        for (String producto : List.of("Met99", "Maestro20", "PT20")) {
            CargaTablas(producto);
            tablas.ConectaBD();
            tablas.CargaControles();
            tablas.CargaPromotor();
            tablas.CierraBD();
            GuardaDatos(40, "M", 20, 30);
            List<Integer> tamanos = Tamanos();
            CargaTablas(producto);
            tablas.ConectaBD();
            tablas.CargaControles();
            tablas.CierraBD();
            GuardaDatos(40, "M", 20, 30);
            assertEquals(tamanos, Tamanos(), producto);

            assertEquals(25, d.numCob);
            assertTrue(d.idCobertura.containsAll(IDS) && d.idCobertura.containsAll(List.of("GF", "BAC")), producto);
            // Every qx list by age, up to the oldest age a 20-year projection reaches
            int edades = Math.max(100, d.edadMax.get(d.idCobertura.indexOf("BAS")) + 20);
            assertTrue(Stream.of(d.qxBAS, d.qxBIT, d.qxCII, d.qxCMA, d.qxTIBA, d.qxCATH, d.qxCATM, d.qxGE, d.qxGF,
                    d.qxEGH, d.qxEGM, d.qxCRH, d.qxCRM, d.qxPHH, d.qxPHM).allMatch(l -> l.size() >= edades), producto);
        }
        assertTrue(IDS.stream().filter(id -> !id.equals("APcomp")).allMatch(d.idCobTexto::contains)
                && d.idCobTexto.containsAll(List.of("PFT", "DPF", "ET")));
        assertEquals("No especificada", d.lstOcupaciones.get(0));
        assertTrue(d.lstDecisiones.contains("RECHAZO") && d.lstDecisiones.contains(""));
        assertTrue(d.lstEPaccidentes.contains(9.9) && d.lstEPinvalidez.contains(9.9) && d.lstAPactivado.contains(0));
        assertTrue(d.lstSumaLimitada.stream().anyMatch(s -> s > 0));
        assertTrue(d.facCPMA.size() > 30 && d.facInv.size() == 20 && d.FacX.size() >= 100);
        assertEquals(List.of(2, 2), List.of(d.lstTarBAC.size(), d.lstTarPHX.size()));
        assertEquals("Promotoria", d.nombreLogo);
    }

    private List<Integer> Tamanos() {
        return Stream.of(d.lstOcupaciones, d.lstAPactivado, d.idCobertura, d.indexCobertura, d.sumaMax, d.idCobTexto,
                d.indexTexto, d.edadIni, d.alcoholDrogas, d.qxBAS, d.qxPHM, d.FacX, d.facInv, d.facGadm, d.facCPMA,
                d.nombreControlTar, d.indexCtlPosicionTar, d.PT20Ytar, d.nombreControl, d.indexCtlVisibles, d.Vida360Y,
                d.lstTarBAC, d.lstTarBCAC, d.lstTarGF, d.lstTarEG, d.lstTarCR, d.lstTarPHX).map(List::size).toList();
    }

    @Test
    void tarifasPorEdadYSexo() {
        CargaTablas("Met99");
        GuardaDatos(40, "M", 40, 40);
        d.lstSexoComp.set(1, "F");
        tablas.CargaTarifasMet99();
        assertEquals(List.of(d.tarEGH, d.tarEGM), d.lstTarEG);
        assertEquals(List.of(d.tarPHH, d.tarPHM), d.lstTarPHX);
        assertNotEquals(d.tarEGH, d.tarEGM);
        assertNotEquals(d.tarCATH, d.tarCATM);

        CargaTablas("Maestro20");
        GuardaDatos(40, "M");
        Double hombre = d.tarBAS;
        GuardaDatos(40, "F");
        Double mujer = d.tarBAS;
        assertTrue(mujer > 0 && mujer < hombre);
        GuardaDatos(50, "F");
        assertTrue(d.tarBAS > mujer);

        // An empty form (every age 0) or an age with no rate leaves 0.0, never null
        CargaTablas("PT20");
        for (int edad : new int[] {0, 200}) {
            GuardaDatos(edad, "M", edad);
            assertTrue(Stream.of(d.tarBAS, d.tarBIT, d.tarCII, d.tarCMA, d.tarTIBA, d.tarCATH, d.tarCATM, d.tarGFA,
                    d.tarGE, d.tarEGH, d.tarEGM, d.tarCRH, d.tarCRM, d.tarPHH, d.tarPHM, d.tarBACY, d.tarGFC, d.tarBCACH,
                    d.tarBCACM, d.tarGFH1, d.tarGFH2, d.tarGFH3).allMatch(Objects::nonNull));
        }
        assertEquals(0.0, d.tarBAS);
        assertEquals(List.of(0.0), d.lstTarBAC);
    }
}
