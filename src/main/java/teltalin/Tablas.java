/*
 * Loads the program's tables from an in-memory H2 database into the shared Met99Datos, creating
 * the database from the bundled script on the first connection. Each public Carga method builds a
 * query and passes it to Llena. Llena runs it through Consulta and copies column j of every row
 * into the j-th target list, clearing that list first. Indices then builds 0..n-1 lookup lists
 * from the counts Llena returns. Consulta reuses the connection held between ConectaBD and
 * CierraBD, and otherwise opens and closes one per query. Tariff rates and facCPMA are cached
 * here, so each product is read from the database once, while ages and sexes are re-read from
 * Met99Datos on every call.
 */
package teltalin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.h2.tools.RunScript;

/**
 * Carga en Met99Datos las tablas del programa: ocupaciones, reglas, descripciones, requisitos,
 * qx, factores, tarifas, promotoría y controles de pantalla. Los datos están en una base H2 en
 * memoria que se crea la primera vez con el script teltalin/Teltalin.sql. Cada carga vacía las
 * listas que llena antes de llenarlas.
 */
public class Tablas {
    private static Tablas tablas = new Tablas();
    /**
     * The instance above is created before met99Datos below is assigned, so the constructor must
     * not use it.
     */
    private Tablas() {}
    /**
     * Every caller shares this one instance, so the tariff and facCPMA caches last for the whole
     * run.
     */
    public static Tablas getInstance() { return tablas; }

    /**
     * Every Carga method writes its results into this object, and CargaTarifas also reads the
     * current ages and sexes from it.
     */
    private static Met99Datos met99Datos = Met99Datos.getInstance();
    /**
     * Named in-memory database. DB_CLOSE_DELAY=-1 keeps it alive after the last connection closes,
     * which lets Consulta open and close a connection per query without losing the tables the
     * script created.
     */
    private static final String urlBD = "jdbc:h2:mem:teltalin;DB_CLOSE_DELAY=-1";

    // Conexión abierta entre ConectaBD y CierraBD; fuera de ellas cada consulta abre la suya
    private Connection conexion;
    /**
     * Set only after the script has run without error; if the script fails, the flag stays false
     * and the next AbreBD runs it again.
     */
    private boolean bdCreada = false;
    // Tarifas y facCPMA en memoria: el tarifario las pide por cada edad, sexo y suma
    private Map<String, Double> tarifas = new HashMap<>();
    /**
     * Products whose TARIFAS rows are already in tarifas; CargaTarifas checks this list so each
     * product is queried once.
     */
    private List<String> productosTarifas = new ArrayList<>();
    /**
     * Cached facCPMA values; each CargaFacCPMA gives Met99Datos a fresh copy of them.
     */
    private List<Double> facCPMA = new ArrayList<>();

    /**
     * Pair with CierraBD: every query run in between uses this one connection instead of opening
     * its own.
     */
    public void ConectaBD() {
        conexion = AbreBD();
    }

    public void CierraBD() {
        try {
            // After closing, the field is cleared so later queries go back to opening their own
            // connection; if close throws, the exception is wrapped and the field keeps its value.
            if (conexion != null) conexion.close();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        conexion = null;
    }

    public void CargaOcupaciones() {
        // Seven columns go to seven lists in SELECT order, so index i names the same occupation in
        // every list; ORDER BY ID fixes that order between loads.
        Llena("SELECT OCUPACION, DECISION, EP_VIDA, EP_INVALIDEZ, EP_ACCIDENTES, SUMA_LIMITADA, AP_ACTIVADO"
                + " FROM OCUPACIONES ORDER BY ID",
              new List<?>[] {met99Datos.lstOcupaciones, met99Datos.lstDecisiones, met99Datos.lstEPvida,
                  met99Datos.lstEPinvalidez, met99Datos.lstEPaccidentes, met99Datos.lstSumaLimitada,
                  met99Datos.lstAPactivado});
    }

    public void CargaReglas() {
        // Only the rules of productoSeleccionado are read, so the start screen must set it first;
        // numCob receives the row count.
        met99Datos.numCob = Llena("SELECT ID_COB, EDAD_MIN, EDAD_MAX, EDAD_CAN, SUMA_MIN, SUMA_MAX FROM REGLAS"
                + " WHERE PRODUCTO = ? ORDER BY ORDEN",
              new List<?>[] {met99Datos.idCobertura, met99Datos.edadMin, met99Datos.edadMax, met99Datos.edadCan,
                  met99Datos.sumaMin, met99Datos.sumaMax}, met99Datos.productoSeleccionado);
        // For example, 5 rules give indexCobertura [0, 1, 2, 3, 4].
        Indices(met99Datos.indexCobertura, met99Datos.numCob);
    }

    public void CargaDesCob() {
        // Descriptions are not filtered by product; numText is their count and indexTexto their
        // positions.
        met99Datos.numText = Llena("SELECT ID_COB, TEXTO FROM DESCOB ORDER BY ORDEN",
              new List<?>[] {met99Datos.idCobTexto, met99Datos.desCob});
        Indices(met99Datos.indexTexto, met99Datos.numText);
    }

    public void CargaRequisitos() {
        // Thirteen columns map one-to-one onto thirteen lists, so entry i of each list belongs to
        // the same age and sum range.
        Llena("SELECT EDAD_INI, EDAD_FIN, SUMA_INI, SUMA_FIN, SOLICITUD, EM_ORINA, LABORATORIO, ECG_REPOSO,"
                + " ECG_ESFUERZO, SALIVA_TEST, ANTIGENO_PROSTATICO, SIDA, ALCOHOL_DROGAS FROM REQUISITOS ORDER BY ID",
              new List<?>[] {met99Datos.edadIni, met99Datos.edadFin, met99Datos.sumaIni, met99Datos.sumaFin,
                  met99Datos.solicitud, met99Datos.EMyOrina, met99Datos.laboratorio, met99Datos.ecgReposo,
                  met99Datos.ecgEsfuerzo, met99Datos.salivaTest, met99Datos.antigenoProstatico, met99Datos.sida,
                  met99Datos.alcoholDrogas});
    }

    public void CargaQx() {
        LlenaQx("Met99");
    }

    public void CargaQxPT20() {
        // PT20 also needs FacX, which Met99 and Maestro20 do not load here.
        LlenaQx("PT20");
        LlenaFactor("PT20", "FacX", met99Datos.FacX);
    }

    public void CargaQxMaestro20() {
        LlenaQx("Maestro20");
    }

    public void CargaFacInv() {
        LlenaFactor("Maestro20", "facInv", met99Datos.facInv);
    }

    public void CargaFacGadm() {
        LlenaFactor("Maestro20", "facGadm", met99Datos.facGadm);
    }

    public void CargaFacCPMA() {
        if (facCPMA.isEmpty()) LlenaFactor("Todos", "facCPMA", facCPMA);
        // Clearing before addAll replaces the target's contents instead of appending a second
        // copy.
        met99Datos.facCPMA.clear();
        met99Datos.facCPMA.addAll(facCPMA);
    }

    public void CargaTarifasMet99() {
        CargaTarifas("Met99");
    }

    public void CargaTarifasMaestro20() {
        CargaTarifas("Maestro20");
    }

    public void CargaTarifasPT20() {
        CargaTarifas("PT20");
    }

    public void CargaPromotor() {
        // Only the first row by ID is used; an empty PROMOTOR table makes get(0) throw
        // IndexOutOfBoundsException.
        Object[] r = Consulta("SELECT NOMBRE_LOGO, ANCHO_LOGO, ALTO_LOGO, NOMBRE_PROMOTOR, DIRECCION1, DIRECCION2,"
                + " TELEFONO_PROMOTOR, CORREO_PROMOTOR, NOMBRE_AGENTE, TELEFONO_AGENTE, CELULAR_AGENTE, CORREO_AGENTE"
                + " FROM PROMOTOR ORDER BY ID").get(0);
        met99Datos.nombreLogo = (String) r[0];
        // The casts require the database to return Float for the logo sizes and String for the
        // text columns, or they throw ClassCastException.
        met99Datos.anchoLogo = (Float) r[1];
        met99Datos.altoLogo = (Float) r[2];
        met99Datos.nombrePromotor = (String) r[3];
        met99Datos.direccion1 = (String) r[4];
        met99Datos.direccion2 = (String) r[5];
        met99Datos.telefonoPromotor = (String) r[6];
        met99Datos.correoPromotor = (String) r[7];
        met99Datos.nombreAgente = (String) r[8];
        met99Datos.telefonoAgente = (String) r[9];
        met99Datos.celularAgente = (String) r[10];
        met99Datos.correoAgente = (String) r[11];
    }

    public void CargaControles() {
        // One query serves both screens. It is bound to PANTALLA Tarifario and then to Coberturas,
        // and each run fills its own fourteen lists in column order.
        String sql = "SELECT NOMBRE, NOMBRE_POS, MET99_VIS, MAESTRO20_VIS, PT20_VIS, VIDA360_VIS, MET99_X, MET99_Y,"
                + " MAESTRO20_X, MAESTRO20_Y, PT20_X, PT20_Y, VIDA360_X, VIDA360_Y FROM CONTROLES"
                + " WHERE PANTALLA = ? ORDER BY ORDEN";
        // Pantalla del tarifario
        met99Datos.numCtlVisiblesTar = Llena(sql,
              new List<?>[] {met99Datos.nombreControlTar, met99Datos.nombreControlPosTar, met99Datos.Met99VisibleTar,
                  met99Datos.Maestro20VisibleTar, met99Datos.PT20VisibleTar, met99Datos.Vida360VisibleTar,
                  met99Datos.Met99Xtar, met99Datos.Met99Ytar, met99Datos.Maestro20Xtar, met99Datos.Maestro20Ytar,
                  met99Datos.PT20Xtar, met99Datos.PT20Ytar, met99Datos.Vida360Xtar, met99Datos.Vida360Ytar},
              "Tarifario");
        // Visibility and position lists come from the same rows, so both counts are equal and both
        // index lists run 0..n-1.
        met99Datos.numCtlPosicionTar = met99Datos.numCtlVisiblesTar;
        Indices(met99Datos.indexCtlVisiblesTar, met99Datos.numCtlVisiblesTar);
        Indices(met99Datos.indexCtlPosicionTar, met99Datos.numCtlPosicionTar);
        // Pantalla de coberturas
        met99Datos.numCtlVisibles = Llena(sql,
              new List<?>[] {met99Datos.nombreControl, met99Datos.nombreControlPos, met99Datos.Met99Visible,
                  met99Datos.Maestro20Visible, met99Datos.PT20Visible, met99Datos.Vida360Visible,
                  met99Datos.Met99X, met99Datos.Met99Y, met99Datos.Maestro20X, met99Datos.Maestro20Y,
                  met99Datos.PT20X, met99Datos.PT20Y, met99Datos.Vida360X, met99Datos.Vida360Y},
              "Coberturas");
        met99Datos.numCtlPosicion = met99Datos.numCtlVisibles;
        Indices(met99Datos.indexCtlVisibles, met99Datos.numCtlVisibles);
        Indices(met99Datos.indexCtlPosicion, met99Datos.numCtlPosicion);
    }

    /**
     * Tarifas del titular, del cónyuge y de cada complementario (en el orden de lstEdadComp) para
     * las edades y sexos actuales. Una edad sin tarifa, o una cobertura que el producto no vende,
     * deja 0.0. Los complementarios usan las tarifas de BAC, BCAC, GFC, EG, CR y PH a su edad y sexo.
     */
    private void CargaTarifas(String producto) {
        // The first call for a product copies all its rows into the map under the key
        // product+coverage+sex+age; for example, Met99, BAS, M, 40 give Met99BASM40. Later calls
        // skip the query.
        if (!productosTarifas.contains(producto)) {
            for (Object[] r : Consulta("SELECT COBERTURA, SEXO, EDAD, TASA FROM TARIFAS WHERE PRODUCTO = ?", producto))
                tarifas.put(producto + r[0] + r[1] + r[2], (Double) r[3]);
            productosTarifas.add(producto);
        }
        // The titular's BAS, GFA, GE and GFH1–3 rates use the calculation age, and the other
        // titular rates use the real age.
        String sexo = met99Datos.sexoTitular;
        Integer edadCalculo = met99Datos.edadCalculoTitular;
        Integer edadReal = met99Datos.edadRealTitular;
        Integer edadConyuge = met99Datos.edadRealConyuge;
        met99Datos.tarBAS = Tasa(producto, "BAS", sexo, edadCalculo);
        met99Datos.tarBIT = Tasa(producto, "BIT", sexo, edadReal);
        met99Datos.tarCII = Tasa(producto, "CII", sexo, edadReal);
        met99Datos.tarCMA = Tasa(producto, "CMA", sexo, edadReal);
        met99Datos.tarTIBA = Tasa(producto, "TIBA", sexo, edadReal);
        // CAT, EG, CR and PH are looked up for both sexes whatever the titular's sex.
        met99Datos.tarCATH = Tasa(producto, "CAT", "M", edadReal);
        met99Datos.tarCATM = Tasa(producto, "CAT", "F", edadReal);
        met99Datos.tarGFA = Tasa(producto, "GFA", sexo, edadCalculo);
        met99Datos.tarGE = Tasa(producto, "GE", sexo, edadCalculo);
        met99Datos.tarEGH = Tasa(producto, "EG", "M", edadReal);
        met99Datos.tarEGM = Tasa(producto, "EG", "F", edadReal);
        met99Datos.tarCRH = Tasa(producto, "CR", "M", edadReal);
        met99Datos.tarCRM = Tasa(producto, "CR", "F", edadReal);
        met99Datos.tarPHH = Tasa(producto, "PH", "M", edadReal);
        met99Datos.tarPHM = Tasa(producto, "PH", "F", edadReal);
        // Spouse rates use the spouse's real age; BACY and GFC also use the spouse's sex, while
        // BCAC is read for both sexes.
        met99Datos.tarBACY = Tasa(producto, "BACY", met99Datos.sexoConyuge, edadConyuge);
        met99Datos.tarGFC = Tasa(producto, "GFC", met99Datos.sexoConyuge, edadConyuge);
        met99Datos.tarBCACH = Tasa(producto, "BCAC", "M", edadConyuge);
        met99Datos.tarBCACM = Tasa(producto, "BCAC", "F", edadConyuge);
        met99Datos.tarGFH1 = Tasa(producto, "GFH1", sexo, edadCalculo);
        met99Datos.tarGFH2 = Tasa(producto, "GFH2", sexo, edadCalculo);
        met99Datos.tarGFH3 = Tasa(producto, "GFH3", sexo, edadCalculo);

        // listas and coberturas are parallel by position, so lstTarGF receives the GFC rates and
        // lstTarPHX the PH rates.
        List<List<Double>> listas = List.of(met99Datos.lstTarBAC, met99Datos.lstTarBCAC, met99Datos.lstTarGF,
                met99Datos.lstTarEG, met99Datos.lstTarCR, met99Datos.lstTarPHX);
        String[] coberturas = {"BAC", "BCAC", "GFC", "EG", "CR", "PH"};
        for (int j = 0; j < coberturas.length; j++) {
            listas.get(j).clear();
            // Entry i is the rate for complementary i, so lstSexoComp needs at least as many
            // entries as lstEdadComp; ages [10, 30] give two rates per list, each 0.0 when that
            // age has no row.
            for (int i = 0; i < met99Datos.lstEdadComp.size(); i++)
                listas.get(j).add(Tasa(producto, coberturas[j], met99Datos.lstSexoComp.get(i), met99Datos.lstEdadComp.get(i)));
        }
    }

    // "M" toma la tarifa de hombre; cualquier otro sexo, la de mujer
    private Double Tasa(String producto, String cobertura, String sexo, Integer edad) {
        // Key example: PT20, CR, female, 30 build PT20CRF30.
        return tarifas.getOrDefault(producto + cobertura + ("M".equals(sexo) ? "M" : "F") + edad, 0.0);
    }

    // Las 15 listas de qx por edad (índice = edad, desde 0) del producto
    private void LlenaQx(String producto) {
        // Each list holds VALOR ordered by INDICE, so get(40) is the value for age 40 only if the
        // indices start at 0 with no gaps.
        LlenaFactor(producto, "qxBAS", met99Datos.qxBAS);
        LlenaFactor(producto, "qxBIT", met99Datos.qxBIT);
        LlenaFactor(producto, "qxCII", met99Datos.qxCII);
        LlenaFactor(producto, "qxCMA", met99Datos.qxCMA);
        LlenaFactor(producto, "qxTIBA", met99Datos.qxTIBA);
        LlenaFactor(producto, "qxCATH", met99Datos.qxCATH);
        LlenaFactor(producto, "qxCATM", met99Datos.qxCATM);
        LlenaFactor(producto, "qxGE", met99Datos.qxGE);
        LlenaFactor(producto, "qxGF", met99Datos.qxGF);
        LlenaFactor(producto, "qxEGH", met99Datos.qxEGH);
        LlenaFactor(producto, "qxEGM", met99Datos.qxEGM);
        LlenaFactor(producto, "qxCRH", met99Datos.qxCRH);
        LlenaFactor(producto, "qxCRM", met99Datos.qxCRM);
        LlenaFactor(producto, "qxPHH", met99Datos.qxPHH);
        LlenaFactor(producto, "qxPHM", met99Datos.qxPHM);
    }

    private void LlenaFactor(String producto, String nombre, List<Double> lista) {
        // producto and nombre bind to the two placeholders in that order, and the single column
        // fills the single list.
        Llena("SELECT VALOR FROM FACTORES WHERE PRODUCTO = ? AND NOMBRE = ? ORDER BY INDICE",
              new List<?>[] {lista}, producto, nombre);
    }

    /**
     * Vacía las listas y agrega a cada una la columna que le corresponde de cada renglón de la
     * consulta. Devuelve el número de renglones.
     */
    @SuppressWarnings("unchecked")
    private Integer Llena(String sql, List<?>[] listas, Object... valores) {
        // All rows are read before any list is touched, so a failing query leaves the lists as
        // they were.
        List<Object[]> renglones = Consulta(sql, valores);
        // listas must not be longer than the column count, or r[j] throws
        // ArrayIndexOutOfBoundsException; extra columns are ignored.
        for (int j = 0; j < listas.length; j++) {
            listas[j].clear();
            // Values are added as the driver returns them, so each list's element type must match
            // its column, or readers later get ClassCastException.
            for (Object[] r : renglones) ((List<Object>) listas[j]).add(r[j]);
        }
        // Zero rows leave every list empty and return 0.
        return renglones.size();
    }

    // Índices 0..n-1 para las listas de búsqueda (indexCobertura, indexTexto, indexCtl...)
    private void Indices(List<Integer> lista, Integer n) {
        // An n of 0 leaves the list empty.
        lista.clear();
        for (int i = 0; i < n; i++) lista.add(i);
    }

    private List<Object[]> Consulta(String sql, Object... valores) {
        try {
            // Between ConectaBD and CierraBD the shared connection is used and left open.
            if (conexion != null) return Consulta(conexion, sql, valores);
            // Otherwise a connection is opened for this query alone and closed by
            // try-with-resources once the rows are copied out.
            try (Connection con = AbreBD()) {
                return Consulta(con, sql, valores);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private List<Object[]> Consulta(Connection con, String sql, Object... valores) throws SQLException {
        List<Object[]> renglones = new ArrayList<>();
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            // Values bind 1-based in the order given; fewer values than placeholders make
            // executeQuery fail.
            for (int i = 0; i < valores.length; i++) ps.setObject(i + 1, valores[i]);
            try (ResultSet rs = ps.executeQuery()) {
                int columnas = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Object[] r = new Object[columnas];
                    // Rows are copied into arrays before the ResultSet closes, so callers can use
                    // them after the connection is gone.
                    for (int j = 0; j < columnas; j++) r[j] = rs.getObject(j + 1);
                    renglones.add(r);
                }
            }
        }
        return renglones;
    }

    // La primera conexión crea la base con el script que viene con el programa
    private Connection AbreBD() {
        try {
            Connection con = DriverManager.getConnection(urlBD);
            // The script runs only on the first connection, because the named in-memory database
            // persists for later ones.
            if (!bdCreada) {
                // The resource name is relative to the teltalin package, so the classpath file is
                // teltalin/Teltalin.sql, read as UTF-8.
                try (Reader script = new InputStreamReader(Tablas.class.getResourceAsStream("Teltalin.sql"), StandardCharsets.UTF_8)) {
                    RunScript.execute(con, script);
                }
                bdCreada = true;
            }
            return con;
        } catch (SQLException | IOException e) {
            throw new RuntimeException(e);
        }
    }
}
