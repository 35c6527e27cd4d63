/*
 * Writes a monthly projection held in the shared Met99Datos instance to a CSV file in the user's
 * home directory, as one header row, one row per projected month and a final line holding
 * idVersion. GeneraMemoria drives three steps in a fixed order: ConstruyeArchivo builds every row
 * in memory, EliminaArchivoAnterior picks the file name from the selected product and removes any
 * earlier file, and EscribeArchivo writes the rows only if that removal did not fail. Rows are
 * built in the shared fields txtMemoria and renMemoria through the AgregaDato helpers. The path in
 * rutaUser is set during the delete step and reused by the write step.
 */
package teltalin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MemoriaCalculo {
    /**
     * Created eagerly when the class is initialised, so there is exactly one instance. Its field
     * initialisers run inside this constructor call, which fetches the Met99Datos and GenSubs
     * instances at that point.
     */
    private static MemoriaCalculo memoriaCalculo = new MemoriaCalculo();

    private MemoriaCalculo() {
    }

    public static MemoriaCalculo getInstance() {
        return memoriaCalculo;
    }

    /**
     * Source of every value written: month-indexed series, age-indexed qx tables, companion data,
     * product name and idVersion.
     */
    private Met99Datos met99Datos = Met99Datos.getInstance();
    private GenSubs genSubs = GenSubs.getInstance();

    /**
     * nombreArchivo, rutaUser, errorArchivo and pathArchivo are all assigned in
     * EliminaArchivoAnterior, which must run before EscribeArchivo reads rutaUser.
     */
    String nombreArchivo;
    String rutaUser;
    Boolean errorArchivo;
    Path pathArchivo;

    /**
     * Finished rows, each already ending in a newline. txtMemoria is the row currently being
     * built, and the AgregaDato helpers append to it.
     */
    List<String> renMemoria = new ArrayList<String>();
    String txtMemoria;

    Integer mesesPry;

    /**
     * Rows are built before the old file is touched, so a failure while building (for example a
     * short list) leaves any earlier file in place.
     */
    public void GeneraMemoria() {
        ConstruyeArchivo();
        EliminaArchivoAnterior();
        // errorArchivo is always assigned in EliminaArchivoAnterior just before this check, so
        // unboxing it cannot see null. If the old file could not be deleted, nothing is written.
        if (errorArchivo==false){
            EscribeArchivo();
        }
    }

    private void ConstruyeArchivo() {
        // Genera encabezados en primer renglon
        renMemoria.clear();
        // The column order here must match the order of AgregaDato calls in the loop below. A new
        // column needs both a header entry and a value in the same position. The header has no
        // comma after its last name, while each data value is followed by one, so data rows end
        // with a comma after Fondo.
        txtMemoria="Año,";
        txtMemoria=txtMemoria+"Mes,";
        txtMemoria=txtMemoria+"PC,";
        txtMemoria=txtMemoria+"PE,";
        txtMemoria=txtMemoria+"PPEbit,";
        txtMemoria=txtMemoria+"PPEcii,";
        txtMemoria=txtMemoria+"PPEcma,";
        txtMemoria=txtMemoria+"PPEtiba,";
        txtMemoria=txtMemoria+"PPEcat,";
        txtMemoria=txtMemoria+"PPEap,";
        txtMemoria=txtMemoria+"PPEeg,";
        txtMemoria=txtMemoria+"PPEcr,";
        txtMemoria=txtMemoria+"PPEgfa,";
        txtMemoria=txtMemoria+"PPEpht,";
        txtMemoria=txtMemoria+"PPEegComp,";
        txtMemoria=txtMemoria+"PPEcrComp,";
        txtMemoria=txtMemoria+"PPEapComp,";
        txtMemoria=txtMemoria+"PPEgfComp,";
        txtMemoria=txtMemoria+"PPEphxComp,";
        txtMemoria=txtMemoria+"PPEbcacComp,";
        txtMemoria=txtMemoria+"PPE,";

        txtMemoria=txtMemoria+"GADM,";
        txtMemoria=txtMemoria+"GADQ,";
        txtMemoria=txtMemoria+"GADQexc,";

        txtMemoria=txtMemoria+"SOB,";
        txtMemoria=txtMemoria+"SOBprimaExc,";

        txtMemoria=txtMemoria+"qxBas calc,";
        txtMemoria=txtMemoria+"qxBAS real,";
        txtMemoria=txtMemoria+"qxBIT,";
        txtMemoria=txtMemoria+"qxCII,";
        txtMemoria=txtMemoria+"qxCMA,";
        txtMemoria=txtMemoria+"qxtiba,";
        txtMemoria=txtMemoria+"qxCATH,";
        txtMemoria=txtMemoria+"qxCATM,";
        txtMemoria=txtMemoria+"qxGE,";
        txtMemoria=txtMemoria+"qxEGH,";
        txtMemoria=txtMemoria+"qxCRH,";
        txtMemoria=txtMemoria+"qxEGM,";
        txtMemoria=txtMemoria+"qxCRM,";
        txtMemoria=txtMemoria+"qxPHT,";
        txtMemoria=txtMemoria+"qxPH0,";
        txtMemoria=txtMemoria+"qxPH1,";
        txtMemoria=txtMemoria+"qxPH2,";
        txtMemoria=txtMemoria+"qxPH3,";
        txtMemoria=txtMemoria+"lstSumaBit,";

        txtMemoria=txtMemoria+"coiBAS,";
        txtMemoria=txtMemoria+"coiBIT,";
        txtMemoria=txtMemoria+"coiCII,";
        txtMemoria=txtMemoria+"coiCMA,";
        txtMemoria=txtMemoria+"coiTIBA,";
        txtMemoria=txtMemoria+"coiCAT,";
        txtMemoria=txtMemoria+"coiGFA,";
        txtMemoria=txtMemoria+"coiGE,";
        txtMemoria=txtMemoria+"coiAP,";
        txtMemoria=txtMemoria+"coiEG,";
        txtMemoria=txtMemoria+"coiCR,";
        txtMemoria=txtMemoria+"coiPHT,";
        txtMemoria=txtMemoria+"coiBACY,";
        txtMemoria=txtMemoria+"coiGFC,";
        txtMemoria=txtMemoria+"coiGFH,";

        txtMemoria=txtMemoria+"lstCoiBAC 0,";
        txtMemoria=txtMemoria+"lstCoiBCAC 0,";
        txtMemoria=txtMemoria+"lstCoiAP 0,";
        txtMemoria=txtMemoria+"lstCoiGF 0,";
        txtMemoria=txtMemoria+"lstCoiEG 0,";
        txtMemoria=txtMemoria+"lstCoiCR 0,";
        txtMemoria=txtMemoria+"lstCoiPHX 0,";
        txtMemoria=txtMemoria+"lstCoiBAC 1,";
        txtMemoria=txtMemoria+"lstCoiBCAC 1,";
        txtMemoria=txtMemoria+"lstCoiAP 1,";
        txtMemoria=txtMemoria+"lstCoiGF 1,";
        txtMemoria=txtMemoria+"lstCoiEG 1,";
        txtMemoria=txtMemoria+"lstCoiCR 1,";
        txtMemoria=txtMemoria+"lstCoiPHX 1,";
        txtMemoria=txtMemoria+"lstCoiBAC 2,";
        txtMemoria=txtMemoria+"lstCoiBCAC 2,";
        txtMemoria=txtMemoria+"lstCoiAP 2,";
        txtMemoria=txtMemoria+"lstCoiGF 2,";
        txtMemoria=txtMemoria+"lstCoiEG 2,";
        txtMemoria=txtMemoria+"lstCoiCR 2,";
        txtMemoria=txtMemoria+"lstCoiPHX 2,";
        txtMemoria=txtMemoria+"lstCoiBAC 3,";
        txtMemoria=txtMemoria+"lstCoiBCAC 3,";
        txtMemoria=txtMemoria+"lstCoiAP 3,";
        txtMemoria=txtMemoria+"lstCoiGF 3,";
        txtMemoria=txtMemoria+"lstCoiEG 3,";
        txtMemoria=txtMemoria+"lstCoiCR 3,";
        txtMemoria=txtMemoria+"lstCoiPHX 3,";

        txtMemoria=txtMemoria+"CPMA,";
        txtMemoria=txtMemoria+"CPMN,";
        txtMemoria=txtMemoria+"PFT,";
        txtMemoria=txtMemoria+"COI,";
        txtMemoria=txtMemoria+"RVA,";
        txtMemoria=txtMemoria+"Fondo";

        renMemoria.add(txtMemoria + "\n");
        Integer edadAlcanzadaCalculo;
        Integer edadAlcanzadaReal;
        Integer mes = 0;
        // Months run from 1 to mesesPry inclusive, so the month-indexed series are read from index
        // 1, and index 0 is never read here.
        for (int i = 1; i <= met99Datos.mesesPry; i++) {
            // Reset for each month so one row's values do not carry into the next.
            txtMemoria="";
            // Two ages are tracked for the titular. Most qx columns are looked up by the real age,
            // but qxBas calc and qxGE use the calculation age.
            edadAlcanzadaCalculo = met99Datos.edadCalTit.get(i);
            edadAlcanzadaReal = met99Datos.edadRealTit.get(i);

            AgregaDatoInteger (met99Datos.ano.get(i));
            // Month restarts at 1 on rows 1, 13, 25 and so on, and otherwise counts up. For
            // example, i=12 gives 12 and i=13 gives 1, so the column is the position within each
            // 12-month block, not derived from the ano value.
            if ((i-1)%12==0){
                mes=1;
            } else {
                mes=mes+1;
            }
            AgregaDatoInteger (mes);

            AgregaDatoDouble (met99Datos.PC.get(i)); // PC
            // The column headed PE is filled from PPEexc.
            AgregaDatoDouble (met99Datos.PPEexc.get(i)); // PE

            AgregaDatoDouble (met99Datos.PPEbit.get(i)); // PPEbit
            AgregaDatoDouble (met99Datos.PPEcii.get(i)); // PPEcii
            AgregaDatoDouble (met99Datos.PPEcma.get(i)); // PPEcma
            AgregaDatoDouble (met99Datos.PPEtiba.get(i)); // PPEtiba
            AgregaDatoDouble (met99Datos.PPEcat.get(i)); // PPEcat
            AgregaDatoDouble (met99Datos.PPEap.get(i)); // PPEap
            AgregaDatoDouble (met99Datos.PPEeg.get(i)); // PPEeg
            AgregaDatoDouble (met99Datos.PPEcr.get(i)); // PPEcr
            AgregaDatoDouble (met99Datos.PPEgfa.get(i)); // PPEgfa
            AgregaDatoDouble (met99Datos.PPEpht.get(i)); // PPEpht

            AgregaDatoDouble (met99Datos.PPEegComp.get(i)); // PPEegComp
            AgregaDatoDouble (met99Datos.PPEcrComp.get(i)); // PPEcrComp
            AgregaDatoDouble (met99Datos.PPEapComp.get(i)); // PPEapComp
            AgregaDatoDouble (met99Datos.PPEgfComp.get(i)); // PPEgfComp
            AgregaDatoDouble (met99Datos.PPEphxComp.get(i)); // PPEphxComp
            AgregaDatoDouble (met99Datos.PPEbcacComp.get(i)); // PPEbcacComp
            AgregaDatoDouble (met99Datos.PPE.get(i)); // PPE

            AgregaDatoDouble (met99Datos.GADM.get(i));
            AgregaDatoDouble (met99Datos.GADQ.get(i));
            AgregaDatoDouble (met99Datos.GADQexc.get(i));

            AgregaDatoDouble (met99Datos.SOB.get(i));
            AgregaDatoDouble (met99Datos.SOBprimaExc.get(i));

            // The same qxBAS table is written twice, first at the calculation age and then at the
            // real age, filling the two qx BAS columns.
            AgregaDatoDouble (met99Datos.qxBAS.get(edadAlcanzadaCalculo)); // qxBas calc,
            AgregaDatoDouble (met99Datos.qxBAS.get(edadAlcanzadaReal)); // qxBas Real,
            AgregaDatoDouble (met99Datos.qxBIT.get(edadAlcanzadaReal)); // qxBIT
            AgregaDatoDouble (met99Datos.qxCII.get(edadAlcanzadaReal)); // qxCII
            AgregaDatoDouble (met99Datos.qxCMA.get(edadAlcanzadaReal)); // qxCMA
            AgregaDatoDouble (met99Datos.qxTIBA.get(edadAlcanzadaReal)); // qxTIBA
            AgregaDatoDouble (met99Datos.qxCATH.get(edadAlcanzadaReal)); // qxCATH
            AgregaDatoDouble (met99Datos.qxCATM.get(edadAlcanzadaReal)); // qxCATM
            AgregaDatoDouble (met99Datos.qxGE.get(edadAlcanzadaCalculo)); // qxGE
            AgregaDatoDouble (met99Datos.qxEGH.get(edadAlcanzadaReal)); // qxEGH
            AgregaDatoDouble (met99Datos.qxCRH.get(edadAlcanzadaReal)); // qxCRH
            AgregaDatoDouble (met99Datos.qxEGM.get(edadAlcanzadaReal)); // qxEGM
            AgregaDatoDouble (met99Datos.qxCRM.get(edadAlcanzadaReal)); // qxCRM
            // Only "M" selects qxPHH. Any other value, including null, falls to qxPHM, and
            // "M".equals avoids a null check.
            if ("M".equals(met99Datos.sexoTitular)) {
                AgregaDatoDouble (met99Datos.qxPHH.get(edadAlcanzadaReal)); // qxPHT
            } else  {
                AgregaDatoDouble (met99Datos.qxPHM.get(edadAlcanzadaReal)); // qxPHT
            }
            // Four companion slots are always written. Slot k holds the companion's qx at that
            // month's age from edadComp[k] when numComp exceeds k, and 0.0 otherwise, so every row
            // keeps the same column count. With numComp=2, slots 0 and 1 hold values and slots 2
            // and 3 hold 0.0. Companions past the fourth are not written.
            if (met99Datos.numComp > 0) {
                if ("M".equals(met99Datos.lstSexoComp.get(0))) {
                    AgregaDatoDouble (met99Datos.qxPHH.get(met99Datos.edadComp[0].get(i))); // qxPH0
                } else {
                    AgregaDatoDouble (met99Datos.qxPHM.get(met99Datos.edadComp[0].get(i)));
                }
            } else {
                AgregaDatoDouble(0.0);
            }
            if (met99Datos.numComp > 1) {
                if ("M".equals(met99Datos.lstSexoComp.get(1))) {
                    AgregaDatoDouble (met99Datos.qxPHH.get(met99Datos.edadComp[1].get(i))); // qxPH1
                } else {
                    AgregaDatoDouble (met99Datos.qxPHM.get(met99Datos.edadComp[1].get(i)));
                }
            } else {
                AgregaDatoDouble(0.0);
            }
            if (met99Datos.numComp > 2) {
                if ("M".equals(met99Datos.lstSexoComp.get(2))) {
                    AgregaDatoDouble (met99Datos.qxPHH.get(met99Datos.edadComp[2].get(i))); // qxPH2
                } else {
                    AgregaDatoDouble (met99Datos.qxPHM.get(met99Datos.edadComp[2].get(i)));
                }
            } else {
                AgregaDatoDouble(0.0);
            }
            if (met99Datos.numComp > 3) {
                if ("M".equals(met99Datos.lstSexoComp.get(3))) {
                    AgregaDatoDouble (met99Datos.qxPHH.get(met99Datos.edadComp[3].get(i))); // qxPH3
                } else {
                    AgregaDatoDouble (met99Datos.qxPHM.get(met99Datos.edadComp[3].get(i)));
                }
            } else {
                AgregaDatoDouble(0.0);
            }
            // This and the coi columns are read by month index, unlike the qx columns before them,
            // which are read by age.
            AgregaDatoDouble (met99Datos.lstSumaBit.get(i)); // lstSumaBit

            AgregaDatoDouble (met99Datos.coiBAS.get(i)); // coiBAS
            AgregaDatoDouble (met99Datos.coiBIT.get(i)); // coiBIT
            AgregaDatoDouble (met99Datos.coiCII.get(i)); // coiCII
            AgregaDatoDouble (met99Datos.coiCMA.get(i)); // coiCMA
            AgregaDatoDouble (met99Datos.coiTIBA.get(i)); // coiTIBA
            AgregaDatoDouble (met99Datos.coiCAT.get(i)); // coiCAT
            AgregaDatoDouble (met99Datos.coiGFA.get(i)); // coiGFA
            AgregaDatoDouble (met99Datos.coiGE.get(i)); // coiGE
            AgregaDatoDouble (met99Datos.coiAP.get(i)); // coiAP
            AgregaDatoDouble (met99Datos.coiEG.get(i)); // coiEG
            AgregaDatoDouble (met99Datos.coiCR.get(i)); // coiCR
            AgregaDatoDouble (met99Datos.coiPHT.get(i)); // coiPHT
            AgregaDatoDouble (met99Datos.coiBACY.get(i)); // coiBACY
            AgregaDatoDouble (met99Datos.coiGFC.get(i)); // coiGFC
            AgregaDatoDouble (met99Datos.coiGFH.get(i)); // coiGFH

            // Each companion slot takes seven columns in the header order BAC, BCAC, AP, GF, EG,
            // CR, PHX. A missing companion must add exactly seven zeros to keep later columns
            // aligned.
            if (met99Datos.numComp > 0) {
                AgregaDatoDouble (met99Datos.lstCoiBAC[0].get(i)); // lstCoiBAC 0
                AgregaDatoDouble (met99Datos.lstCoiBCAC[0].get(i)); // lstCoiBCAC 0
                AgregaDatoDouble (met99Datos.lstCoiAP[0].get(i)); // lstCoiAP 0
                AgregaDatoDouble (met99Datos.lstCoiGF[0].get(i)); // lstCoiGF 0
                AgregaDatoDouble (met99Datos.lstCoiEG[0].get(i)); // lstCoiEG 0
                AgregaDatoDouble (met99Datos.lstCoiCR[0].get(i)); // lstCoiCR 0
                AgregaDatoDouble (met99Datos.lstCoiPHX[0].get(i)); // lstCoiPHX 0
            } else {
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
            }
            if (met99Datos.numComp > 1) {
                AgregaDatoDouble (met99Datos.lstCoiBAC[1].get(i)); // lstCoiBAC 1
                AgregaDatoDouble (met99Datos.lstCoiBCAC[1].get(i)); // lstCoiBCAC 1
                AgregaDatoDouble (met99Datos.lstCoiAP[1].get(i)); // lstCoiAP 1
                AgregaDatoDouble (met99Datos.lstCoiGF[1].get(i)); // lstCoiGF 1
                AgregaDatoDouble (met99Datos.lstCoiEG[1].get(i)); // lstCoiEG 1
                AgregaDatoDouble (met99Datos.lstCoiCR[1].get(i)); // lstCoiCR 1
                AgregaDatoDouble (met99Datos.lstCoiPHX[1].get(i)); // lstCoiPHX 1
            } else {
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
            }
            if (met99Datos.numComp > 2) {
                AgregaDatoDouble (met99Datos.lstCoiBAC[2].get(i)); // lstCoiBAC 2
                AgregaDatoDouble (met99Datos.lstCoiBCAC[2].get(i)); // lstCoiBCAC 2
                AgregaDatoDouble (met99Datos.lstCoiAP[2].get(i)); // lstCoiAP 2
                AgregaDatoDouble (met99Datos.lstCoiGF[2].get(i)); // lstCoiGF 2
                AgregaDatoDouble (met99Datos.lstCoiEG[2].get(i)); // lstCoiEG 2
                AgregaDatoDouble (met99Datos.lstCoiCR[2].get(i)); // lstCoiCR 2
                AgregaDatoDouble (met99Datos.lstCoiPHX[2].get(i)); // lstCoiPHX 2
            } else {
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
            }
            if (met99Datos.numComp > 3) {
                AgregaDatoDouble (met99Datos.lstCoiBAC[3].get(i)); // lstCoiBAC 3
                AgregaDatoDouble (met99Datos.lstCoiBCAC[3].get(i)); // lstCoiBCAC 3
                AgregaDatoDouble (met99Datos.lstCoiAP[3].get(i)); // lstCoiAP 3
                AgregaDatoDouble (met99Datos.lstCoiGF[3].get(i)); // lstCoiGF 3
                AgregaDatoDouble (met99Datos.lstCoiEG[3].get(i)); // lstCoiEG 3
                AgregaDatoDouble (met99Datos.lstCoiCR[3].get(i)); // lstCoiCR 3
                AgregaDatoDouble (met99Datos.lstCoiPHX[3].get(i)); // lstCoiPHX 3
            } else {
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
                AgregaDatoDouble(0.0);
            }
            AgregaDatoDouble (met99Datos.CPMA.get(i)); // CPMA
            AgregaDatoDouble (met99Datos.CPMN.get(i)); // CPMN
            AgregaDatoDouble (met99Datos.PFT.get(i)); // PFT
            AgregaDatoDouble (met99Datos.COI.get(i)); // COI
            AgregaDatoDouble (met99Datos.RVA.get(i)); // RVA
            AgregaDatoDouble (met99Datos.Fondo.get(i)); // Fondo

            // Each row gets its newline here because the write step adds no separators of its own.
            renMemoria.add(txtMemoria + "\n");
        }
        // Written after the monthly rows as a line of its own, not as a CSV column, so a reader
        // parsing columns sees one extra short row at the end.
        renMemoria.add (met99Datos.idVersion+"\n");
    }

    /**
     * Appends the value's decimal text and a comma. A null argument would throw when unboxed,
     * because no null check is made.
     */
    private void AgregaDatoInteger (Integer datoInt){

        txtMemoria = txtMemoria + Integer.toString(datoInt) + ",";
    }

    /**
     * Double.toString gives "0.0" for zero and switches to scientific notation outside roughly
     * 0.001 to 10 million. For example, 0.00012 is written as 1.2E-4. Spreadsheets read this form
     * as a number.
     */
    private void AgregaDatoDouble (Double datoDouble){

        txtMemoria = txtMemoria + Double.toString(datoDouble) + ",";
    }

    private void EliminaArchivoAnterior() {
        // "Met99" and "Maestro20" get their own file names, and any other value, including null,
        // gets the PT20 name. Each product therefore overwrites only its own earlier file.
        if ("Met99".equals(met99Datos.productoSeleccionado)){
            nombreArchivo = "MemoriaCalculoMet99.csv";
        } else {
            if ("Maestro20".equals(met99Datos.productoSeleccionado)) {
                nombreArchivo = "MemoriaCalculoM20.csv";
            } else {
                nombreArchivo = "MemoriaCalculoPT20.csv";
            }
        }
        // Reset on every call so a failure from an earlier run does not block this one.
        errorArchivo =false;
        // The file always lives directly in the directory given by the user.home system property.
        rutaUser = System.getProperty("user.home") + File.separator + nombreArchivo;
        pathArchivo = Paths.get(rutaUser);
        // Deleting only when the file exists means a first run never reports an error. If the
        // delete throws, the user is asked to close the earlier file, and errorArchivo stops
        // GeneraMemoria from writing.
        if (Files.exists(pathArchivo)) {
            try {
                Files.delete(pathArchivo);
            } catch (IOException x) {
                System.err.println(x);
                genSubs.MuestraMensaje("Por favor cierre el archivo anterior creado", "MemoriaCalculo");
                errorArchivo =true;
            }
        }
    }

    private void EscribeArchivo() {
        BufferedWriter bufferWriter = null;
        FileWriter fileWriter = null;
        try {
            // FileWriter creates the file or truncates it, and encodes with the platform default
            // charset. That charset decides how the non-ASCII header text "Año" is stored.
            fileWriter = new FileWriter(rutaUser);
            bufferWriter = new BufferedWriter(fileWriter);
            // Rows are written in list order: header, monthly rows, then the idVersion line.
            for (int i=0; i<renMemoria.size() ; i++) {
                bufferWriter.write(renMemoria.get(i));
            }
        } catch (IOException e) {
            System.err.println(e);
            genSubs.MuestraMensaje("No se pudo escribir el archivo " + nombreArchivo, "MemoriaCalculo");
        } finally {
            // Closing bufferWriter first flushes its buffered text into fileWriter. Closing
            // fileWriter first could lose the tail of the file. If closing fails, the same message
            // as a write failure is shown, so one failed run can show it twice.
            try {
                if (bufferWriter != null) {
                    bufferWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                System.err.println(e);
                genSubs.MuestraMensaje("No se pudo escribir el archivo " + nombreArchivo, "MemoriaCalculo");
            }
        }
    }
}
