/*
 * Checks the Tablas loaders without the user interface. Carga sets the product and two male
 * complementaries aged 20 and 30 on the shared Met99Datos, runs every load for that product
 * between ConectaBD and CierraBD, and runs CargaFacCPMA after closing. The test records the size
 * of each list, loads again and requires the same sizes, so a loader that appended without
 * clearing would fail. It then checks that the ids the code looks up are present, that the qx
 * tables reach old enough ages, and a few known table entries.
 */
package teltalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Tablas: each load fills the lists the code looks up, and reloading leaves them the same. */
class TablasTest {

    private final Met99Datos d = Met99Datos.getInstance();
    private final Tablas tablas = Tablas.getInstance();
    /**
     * Coverage ids that must be present; APcomp is left out of the coverage-text check below.
     */
    private static final List<String> IDS = List.of("BAS", "BIT", "CII", "CMA", "TIBA", "CAT", "GFA", "GE", "AP",
            "EG", "CR", "PHT", "BACY", "GFC", "BCAC", "GFH", "BACcomp", "BCACcomp", "APcomp", "GFcomp", "EGcomp",
            "CRcomp", "PHX");

    // Every load Tablas offers for the product; two complements of 20 and 30 for their tariffs
    private void Carga(String producto) {
        d.productoSeleccionado = producto;
        // The two complementaries are why lstTarBAC and lstTarPHX are expected to hold 2 entries
        // each.
        d.lstEdadComp.clear();
        d.lstEdadComp.addAll(List.of(20, 30));
        d.lstSexoComp.clear();
        d.lstSexoComp.addAll(List.of("M", "M"));
        tablas.ConectaBD();
        tablas.CargaOcupaciones();
        tablas.CargaReglas();
        tablas.CargaDesCob();
        tablas.CargaRequisitos();
        tablas.CargaControles();
        tablas.CargaPromotor();
        switch (producto) {
            case "PT20": tablas.CargaQxPT20(); tablas.CargaTarifasPT20(); break;
            case "Maestro20": tablas.CargaQxMaestro20(); tablas.CargaFacInv(); tablas.CargaFacGadm(); tablas.CargaTarifasMaestro20(); break;
            default: tablas.CargaQx(); tablas.CargaTarifasMet99(); break;
        }
        tablas.CierraBD();
        // Run after the connection is closed, unlike the loads above.
        tablas.CargaFacCPMA();
    }

    @Test
    void recargarDejaLasMismasListasConLoQueElCodigoBusca() {
        for (String producto : List.of("Met99", "Maestro20", "PT20")) {
            Carga(producto);
            List<Integer> tamanos = Tamanos();
            Carga(producto);
            assertEquals(tamanos, Tamanos(), producto);

            // 25 coverages: the 23 in IDS plus GF and BAC.
            assertEquals(25, d.numCob);
            assertTrue(d.idCobertura.containsAll(IDS) && d.idCobertura.containsAll(List.of("GF", "BAC")), producto);
            // Every qx list by age, up to the oldest age a 20-year projection reaches
            int edades = Math.max(100, d.edadMax.get(d.idCobertura.indexOf("BAS")) + 20);
            assertTrue(Stream.of(d.qxBAS, d.qxBIT, d.qxCII, d.qxCMA, d.qxTIBA, d.qxCATH, d.qxCATM, d.qxGE, d.qxGF,
                    d.qxEGH, d.qxEGM, d.qxCRH, d.qxCRM, d.qxPHH, d.qxPHM).allMatch(l -> l.size() >= edades), producto);
        }
        // The text ids also include PFT, DPF and ET, which have no coverage entry in IDS.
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
        // Sizes are listed in a fixed order, so comparing the two lists compares each table with
        // its own reload.
        return Stream.of(d.lstOcupaciones, d.lstAPactivado, d.idCobertura, d.indexCobertura, d.sumaMax, d.idCobTexto,
                d.indexTexto, d.edadIni, d.alcoholDrogas, d.qxBAS, d.qxPHM, d.FacX, d.facInv, d.facGadm, d.facCPMA,
                d.nombreControlTar, d.indexCtlPosicionTar, d.PT20Ytar, d.nombreControl, d.indexCtlVisibles, d.Vida360Y,
                d.lstTarBAC, d.lstTarBCAC, d.lstTarGF, d.lstTarEG, d.lstTarCR, d.lstTarPHX).map(List::size).toList();
    }
}
