/*
 * Keeps one object, built when the class is initialized, whose public fields act as shared memory
 * for the rest of the program. That memory covers screen flags, visibility and coordinates of
 * controls for each product, applicant and family data, rates and factors, coverage selections,
 * projection series and report contact details. Nothing here computes a value. Other code writes
 * fields and reads them back through getInstance, so all callers share one copy of each field.
 * Lists start empty and boxed scalars start null except the few given defaults, so any read of a
 * scalar has to come after the code that assigns it.
 */
package teltalin;

import java.util.ArrayList;
import java.util.List;

/**
 * The only constructor is private and the only method is the static accessor, so outside code
 * cannot build a second instance with new. Data reaches other classes by direct access to public
 * fields, not through getters or setters.
 */
public class Met99Datos {
    /**
     * Assigned while the class initializes, before the first call to getInstance, so the accessor
     * needs no null check and no lazy creation; no code in this class reassigns it.
     */
    private static Met99Datos met99Datos = new Met99Datos();

    /**
     * Private, so new Met99Datos() works only inside this class; it sets nothing itself, and all
     * starting values come from the field initializers below.
     */
    private Met99Datos() {
    }

    /**
     * Returns the same object on each call, so a field changed through one reference is the value
     * that any other code holding the instance reads.
     */
    public static Met99Datos getInstance() { //punto de aceso global
        return met99Datos;
    }

    
    /**
     * Both start with the same text but are independent fields, so assigning one leaves the other
     * unchanged; each keeps its starting text until some caller replaces it.
     */
    public String txtInicio = "PrimeraVez";
    public String txtInicioCob = "PrimeraVez";
    
    /**
     * Null until assigned; unboxing either into an int, for example as a loop bound, before a
     * caller sets it throws NullPointerException.
     */
    public Integer numCob;
    public Integer numText;
    
    /**
     * Fixed text set here; what other code reads changes only if a caller reassigns these public
     * fields.
     */
    public String idVersion = "Versión 4.0.0";
    public String idVersion360 = "Versión 3.0.0";
    /**
     * Starts non-null, unlike productoSeleccionado below, which is null until assigned, so calling
     * a string method such as equals on productoSeleccionado before it is set throws
     * NullPointerException.
     */
    public String productoAnterior = "";
    /**
     * These three boxed Booleans get values here, so they can be unboxed in a condition at once,
     * unlike the later Boolean fields that start null.
     */
    public Boolean esVida360 = false;
    public Boolean conMemoriaCalculo = true;    
    public Boolean phTarifario = true;
    //Determina el producto que está en pantalla
    public String productoSeleccionado;

    //Listas determinan si un contol esta visible
    public List<String> nombreControl = new ArrayList<String>();
    /**
     * One Integer list per product sits beside nombreControl, but the class does not enforce equal
     * sizes, so code that reads the same index across these lists must fill them in step to avoid
     * IndexOutOfBoundsException.
     */
    public List<Integer> Met99Visible = new ArrayList<Integer>();
    public List<Integer> Maestro20Visible = new ArrayList<Integer>();
    public List<Integer> PT20Visible = new ArrayList<Integer>();
    public List<Integer> Vida360Visible = new ArrayList<Integer>();
    //Propiedades por controles
    public Integer numCtlVisibles;
    /**
     * numCtlVisibles and numCtlPosicion are null until set, while the index lists next to them
     * start empty, so a count can disagree with a list's size unless the same writer sets both.
     */
    public Integer numCtlPosicion;
    public List<Integer> indexCtlVisibles = new ArrayList<Integer>();
    public List<Integer> indexCtlPosicion = new ArrayList<Integer>();
    public List<String> nombreControlPos = new ArrayList<String>();
    /**
     * X and Y values sit in separate lists for each product, so the position at index i takes one
     * entry from each list of the pair; adding to one list without the other shifts every later
     * pairing.
     */
    public List<Integer> Met99X = new ArrayList<Integer>();
    public List<Integer> Met99Y = new ArrayList<Integer>();
    public List<Integer> Maestro20X = new ArrayList<Integer>();
    public List<Integer> Maestro20Y = new ArrayList<Integer>();
    public List<Integer> PT20X = new ArrayList<Integer>();
    public List<Integer> PT20Y = new ArrayList<Integer>();
    public List<Integer> Vida360X = new ArrayList<Integer>();
    public List<Integer> Vida360Y = new ArrayList<Integer>();
        
    //Listas determinan si un contol esta visible Tarifario
    public Integer numCtlVisiblesTar;
    /**
     * The Tar fields repeat the visibility and position layout above as a separate set of objects,
     * so loading or clearing the base lists does not change these, and each set has to be filled
     * on its own.
     */
    public List<String> nombreControlTar = new ArrayList<String>();
    public List<Integer> indexCtlVisiblesTar = new ArrayList<Integer>();
    public List<Integer> Met99VisibleTar = new ArrayList<Integer>();
    public List<Integer> Maestro20VisibleTar = new ArrayList<Integer>();
    public List<Integer> PT20VisibleTar = new ArrayList<Integer>();
    public List<Integer> Vida360VisibleTar = new ArrayList<Integer>();
    
    //Posicion de controles Tarifario
    public Integer numCtlPosicionTar;
    /**
     * Same X and Y pairing as the base set: entry i of Met99Xtar goes with entry i of Met99Ytar
     * only while both lists grow together.
     */
    public List<Integer> Met99Xtar = new ArrayList<Integer>();
    public List<Integer> Met99Ytar = new ArrayList<Integer>();
    public List<Integer> Maestro20Xtar = new ArrayList<Integer>();
    public List<Integer> Maestro20Ytar = new ArrayList<Integer>();
    public List<Integer> Vida360Xtar = new ArrayList<Integer>();
    public List<Integer> Vida360Ytar = new ArrayList<Integer>();
    public List<Integer> PT20Xtar = new ArrayList<Integer>();
    public List<Integer> PT20Ytar = new ArrayList<Integer>();
    public List<Integer> indexCtlPosicionTar = new ArrayList<Integer>();
    public List<String> nombreControlPosTar = new ArrayList<String>();
    
    //AP básicos y extras, con y sin prima futura
    public Integer sumaAPbasico;
    public Integer sumaAPextra;
    public Double tarAPbasicoSinPFT;
    public Double tarAPbasicoConPFT;
    public Double tarAPextraSinPFT;
    public Double tarAPextraConPFT;
    
    //Valores para facmortalidad
    public Double facSel1;
    public Double facSel2;
    public Double facSel3;
    public Double facSel4;
    public Double facMortalidad;
        
    //Tasas simulación
    public Double tasaTecAnual;
    public Double tasaPryAnual;
    public Double tasaTecMensual;
    public Double tasaPryMensual;

    //Listas para copiar desde UI datos de inicio de datos del tarifario
    public Boolean regresaDeTarifario;
    /**
     * The Tmp fields below match the main fields by name and form a second, separate set of
     * objects. Copying values across element by element keeps the two independent. Assigning one
     * list reference to the other field makes both names point at one list, so later edits through
     * either name show in both.
     */
    public List<String> lstNombreCompTmp = new ArrayList<String>();
    public List<Integer> lstEdadCompTmp = new ArrayList<Integer>();
    public List<String> lstSexoCompTmp = new ArrayList<String>();
    public String nombreTitularTmp;
    public Integer edadRealTitularTmp;
    public Integer edadCalculoTitularTmp;
    public String sexoTitularTmp;
    public String fumaTitularTmp;
    public String ocupacionSelTmp;
    public String nombreConyugeTmp;
    public String sexoConyugeTmp;
    public Integer edadRealConyugeTmp;
    
    public Double epVidaTmp;
    public Double epInvalidezTmp;
    public Double epAccidentesTmp;
    /**
     * Lists for one coverage group share a stem followed by Sel, Tar, Suma, Prima or Ep, and the
     * same layout repeats for each group; entries for one member share an index only if writers
     * add to all lists of the group in step.
     */
    public List<Boolean> lstSelBACtmp = new ArrayList<Boolean>();
    public List<Double> lstTarBACtmp = new ArrayList<Double>();
    public List<Integer> lstSumaBACtmp = new ArrayList<Integer>();
    public List<Double> lstPrimaBACtmp = new ArrayList<Double>();
    public List<Double> lstEpBACtmp = new ArrayList<Double>();
    public List<Boolean> lstSelBCACtmp = new ArrayList<Boolean>();
    public List<Double> lstTarBCACtmp = new ArrayList<Double>();
    public List<Integer> lstSumaBCACtmp = new ArrayList<Integer>();
    public List<Double> lstPrimaBCACtmp = new ArrayList<Double>();
    public List<Double> lstEpBCACtmp = new ArrayList<Double>();
    
    /**
     * The AP group has lstOptSumaAPtmp in place of a Tar list, so code that loops over the groups
     * by a shared pattern has to handle this group apart.
     */
    public List<Boolean> lstSelAPtmp = new ArrayList<Boolean>();
    public List<Integer> lstOptSumaAPtmp = new ArrayList<Integer>();
    public List<Integer> lstSumaAPtmp = new ArrayList<Integer>();
    public List<Double> lstPrimaAPtmp = new ArrayList<Double>();
    public List<Double> lstEpAPtmp = new ArrayList<Double>();
    
    public List<Boolean> lstSelGFtmp = new ArrayList<Boolean>();
    public List<Double> lstTarGFtmp = new ArrayList<Double>();
    public List<Integer> lstSumaGFtmp = new ArrayList<Integer>();
    public List<Double> lstPrimaGFtmp = new ArrayList<Double>();
    public List<Double> lstEpGFtmp = new ArrayList<Double>();
    
    public List<Boolean> lstSelEGtmp = new ArrayList<Boolean>();
    public List<Double> lstTarEGtmp = new ArrayList<Double>();
    public List<Integer> lstSumaEGtmp = new ArrayList<Integer>();
    public List<Double> lstPrimaEGtmp = new ArrayList<Double>();
    public List<Double> lstEpEGtmp = new ArrayList<Double>();
    
    public List<Boolean> lstSelCRtmp = new ArrayList<Boolean>();
    public List<Double> lstTarCRtmp = new ArrayList<Double>();
    public List<Integer> lstSumaCRtmp = new ArrayList<Integer>();
    public List<Double> lstPrimaCRtmp = new ArrayList<Double>();
    public List<Double> lstEpCRtmp = new ArrayList<Double>();
    
    public List<Boolean> lstSelPHXtmp = new ArrayList<Boolean>();
    public List<Double> lstTarPHXtmp = new ArrayList<Double>();
    public List<Integer> lstSumaPHXtmp = new ArrayList<Integer>();
    public List<Double> lstPrimaPHXtmp = new ArrayList<Double>();
    public List<Double> lstEpPHXtmp = new ArrayList<Double>();
    
    /**
     * Scalar Tmp pairs hold a selection flag and an amount; sumaBITtmp is Double while the other
     * amounts are Integer, matching the type of sumaBIT, so a copy between the two sets keeps its
     * type.
     */
    public Boolean selBAStmp;
    public Integer sumaBAStmp;
    
    public Boolean selBITtmp;
    public Double sumaBITtmp;
    
    public Boolean selCIItmp;
    public Integer sumaCIItmp;
    
    public Boolean selCMAtmp;
    public Integer sumaCMAtmp;
    
    public Boolean selTIBAtmp;
    public Integer sumaTIBAtmp;
    
    public Boolean selCATtmp;
    public Integer sumaCATtmp;
    
    public Boolean selGFAtmp;
    public Integer sumaGFAtmp;
    
    public Boolean selGEtmp;
    public Integer sumaGEtmp;
    
    /**
     * AP keeps optSumaAPtmp next to sumaAPtmp, so restoring this coverage means copying three
     * fields, not two.
     */
    public Boolean selAPtmp;
    public Integer optSumaAPtmp;
    public Integer sumaAPtmp;
   
    public Boolean selEGtmp;
    public Integer sumaEGtmp;
    
    public Boolean selCRtmp;
    public Integer sumaCRtmp;
    
    public Boolean selPHTtmp;
    public Integer sumaPHTtmp;
    
    public Boolean selBACYtmp;
    public Integer sumaBACYtmp;
    
    public Boolean selGFCtmp;
    public Integer sumaGFCtmp;
    
    public Boolean selBCACtmp;
    public Integer sumaBCACtmp;
    
    public Boolean selGFHtmp;
    public Integer sumaGFHtmp;
    
    /**
     * Null until set; copying it back into numHijos by unboxing before it is assigned throws
     * NullPointerException.
     */
    public Integer numHijosTmp;
    
    //VBLES GLOBALES DE DATOS DEL TITULAR Y DATOS POR UNIDAD FAMILIAR
    public String nombreTitular;
    public String sexoTitular;
    public String fumaTitular;
    public String nombreConyuge;
    public String sexoConyuge;
    public Integer edadRealTitular;
    public Integer edadCalculoTitular;
    public Integer indexBas;
    public Integer edadRealConyuge;
    public Double epVida;
    public Double epInvalidez;
    public Double epAccidentes;
    public String ocupacionSel;
    /**
     * ocupacionSel holds text and indexOcupacionSel holds a position; nothing here keeps them in
     * agreement, so a writer that changes one has to update the other.
     */
    public Integer indexOcupacionSel;
    public String txtSuscripcion;
    //Listas para alimentar los controles
    public List<String> lstOcupaciones = new ArrayList<String>();
    public List<String> lstDecisiones = new ArrayList<String>();
    public List<Double> lstEPvida = new ArrayList<Double>();
    public List<Double> lstEPinvalidez = new ArrayList<Double>();
    public List<Double> lstEPaccidentes = new ArrayList<Double>();
    public List<Integer> lstSumaLimitada = new ArrayList<Integer>();
    public List<Integer> lstAPactivado = new ArrayList<Integer>();
    
    /**
     * Separate from lstSumaLimitada above even though the names share a stem; filling that list
     * does not set this Boolean, which stays null until assigned.
     */
    public Boolean sumaLimitada;
    public Integer impSumaLimitada;
    public Integer APactivado;
    
    //Listas para accederal texto de los tipos de cobertura
    public List<Integer> indexCobertura = new ArrayList<Integer>();
    public List<Integer> indexTexto = new ArrayList<Integer>();
    public List<String> idCobertura = new ArrayList<String>();
    public List<String> idCobTexto = new ArrayList<String>();
    public List<String> desCob = new ArrayList<String>();
    //Listas para capturar datos de los tipos de cobertura
    public List<Integer> edadMin = new ArrayList<Integer>();
    public List<Integer> edadMax = new ArrayList<Integer>();
    public List<Integer> edadCan = new ArrayList<Integer>();
    public List<Integer> sumaMin = new ArrayList<Integer>();
    public List<Integer> sumaMax = new ArrayList<Integer>();
    /**
     * lstFormaPago holds the choices and formaPago the chosen text; nothing here checks that the
     * chosen value is in the list.
     */
    public List<String> lstFormaPago = new ArrayList<String>();
    public String formaPago;
    //Datos por rechazo de cobertura
    public Boolean rechazoAccidentes;
    public Boolean rechazoInvalidez;
    //Listas para capturar ESTUDIO MEDICO
    public List<Integer> edadIni = new ArrayList<Integer>();
    public List<Integer> edadFin = new ArrayList<Integer>();
    public List<Integer> sumaIni = new ArrayList<Integer>();
    public List<Integer> sumaFin = new ArrayList<Integer>();
    public List<Integer> solicitud = new ArrayList<Integer>();
    public List<Integer> EMyOrina = new ArrayList<Integer>();
    public List<Integer> laboratorio = new ArrayList<Integer>();
    public List<Integer> ecgReposo = new ArrayList<Integer>();
    public List<Integer> ecgEsfuerzo = new ArrayList<Integer>();
    public List<Integer> salivaTest = new ArrayList<Integer>();
    public List<Integer> antigenoProstatico = new ArrayList<Integer>();
    public List<Integer> sida = new ArrayList<Integer>();
    public List<Integer> alcoholDrogas = new ArrayList<Integer>();
    //Listas para grupo familiar
    public List<String> lstNombreComp = new ArrayList<String>();
    public List<Integer> lstEdadComp = new ArrayList<Integer>();
    public List<String> lstSexoComp = new ArrayList<String>();
    public Integer indexCompConyuge;
    public Boolean conyugeEsComplementario;
    //Tarifas por suma asegurada
    public Double tarBAS;
    public Double tarBIT;
    public Double tarCII;//Cobertura de Invalidez Total
    public Double tarCMA;//CoberturadeMuerteAccidental
    public Double tarTIBA;//TotalIncapacidadBienestarAccidente
    public Double tarCATH;//CoberturadeAccidenteTransposrtepararHombres
    public Double tarCATM;//CoberturadeAccidenteTransposrtepararMujeres
    public Double tarGFA;//GastosFunerarios
    public Double tarGE;//GastosEscolaresporActivo
    public Double tarEGH;//EnfermedadesGraveshombres
    public Double tarEGM;//EnfermedadesGravesmujeres
    /**
     * Several rates come as H and M pairs while the selection fields further down are single, so
     * choosing between the two rates of a pair is left to the code that reads them.
     */
    public Double tarCRH;
    public Double tarCRM;
    public Double tarPHH;
    public Double tarPHM;
    public Double tarBACY;
    public Double tarGFC;//GastosFunerariosComplementarios
    public Double tarBCACH;//BeneficioCompletoporAccidentesporConyugeHombres
    public Double tarBCACM;//BeneficioCompletoporAccidentesporConyugeMujeres
    /**
     * Three separate rate fields, while sumaGFH and selGFH further down are single, so code using
     * them picks among the three by its own rule.
     */
    public Double tarGFH1;//GastosFunerariosHijos
    public Double tarGFH2;//GastosFunerariosHijos
    public Double tarGFH3;//GastosFunerariosHijos
    //Lista para guardar los qx de dependientes
    public List<Double> qxBAS = new ArrayList<Double>();
    public List<Double> qxBIT = new ArrayList<Double>();
    public List<Double> qxCII = new ArrayList<Double>();
    public List<Double> qxCMA = new ArrayList<Double>();
    public List<Double> qxTIBA = new ArrayList<Double>();
    public List<Double> qxCATH = new ArrayList<Double>();
    public List<Double> qxCATM = new ArrayList<Double>();
    public List<Double> qxGE = new ArrayList<Double>();
    public List<Double> qxGF = new ArrayList<Double>();
    public List<Double> qxEGH = new ArrayList<Double>();
    public List<Double> qxEGM = new ArrayList<Double>();
    public List<Double> qxCRH = new ArrayList<Double>();
    public List<Double> qxCRM = new ArrayList<Double>();
    public List<Double> qxPHH = new ArrayList<Double>();
    public List<Double> qxPHM = new ArrayList<Double>();
    //Qx de Gastos Funerarios de hijos, valores aparte de las listas de qx
    public Double qxGFH1Met99;
    public Double qxGFH2Met99;
    public Double qxGFH3Met99;
    public Double qxGFH1PT20;
    public Double qxGFH2PT20;
    public Double qxGFH3PT20;
    
    //Valores para AP
    public Double facMorbAP;
    public Double facMortAP;
    public Double facTipo1AP;
    public Double facTipo2AP;
    //Factores de calculo
    public List<Double> FacX = new ArrayList<Double>();
    /**
     * COI and the per-coverage coi lists are separate objects; filling the per-coverage lists does
     * not fill COI, which has to be written by other code.
     */
    public List<Double> COI = new ArrayList<>();
    public List<Double> coiBAS = new ArrayList<>();//coi por cobertura
    public List<Double> coiGFA = new ArrayList<>();
    public List<Double> coiGE = new ArrayList<>();
    public List<Double> coiBACY = new ArrayList<>();
    public List<Double> coiBAC = new ArrayList<>();
    public List<Double> coiGFC = new ArrayList<>();
    
    public List<Double> coiCMA = new ArrayList<>();
    public List<Double> coiCII = new ArrayList<>();
    public List<Double> coiTIBA = new ArrayList<>();
    public List<Double> coiBIT = new ArrayList<>();
    public List<Double> coiGFH = new ArrayList<>();
    
    public List<Double> coiCAT = new ArrayList<>();
    public List<Double> coiBCAC = new ArrayList<>();
    public List<Double> coiAP = new ArrayList<>();
    public List<Double> coiEG = new ArrayList<>();
    public List<Double> coiCR = new ArrayList<>();
    public List<Double> coiPHT = new ArrayList<>();
     
    //Vector para guardar los COIs cuando hay 2 o más beneficiarios
    public ArrayList<Double> lstCoiBAC[] = new ArrayList[20];
    public ArrayList<Double> lstCoiBCAC[] = new ArrayList[20];
    public ArrayList<Double> lstCoiAP[] = new ArrayList[20];
    public ArrayList<Double> lstCoiGF[] = new ArrayList[20];
    public ArrayList<Double> lstCoiEG[] = new ArrayList[20];
    public ArrayList<Double> lstCoiCR[] = new ArrayList[20];
    public ArrayList<Double> lstCoiPHX[] = new ArrayList[20];
    //Vectores para guardar los COIs Totales de acuerdo con el numero de beneficiarios
    public List<Double> lstCoiBACtot = new ArrayList<Double>();
    public List<Double> lstCoiBCACtot = new ArrayList<Double>();
    public List<Double> lstCoiAPtot = new ArrayList<Double>();
    public List<Double> lstCoiGFtot  = new ArrayList<Double>();
    public List<Double> lstCoiEGtot  = new ArrayList<Double>();
    public List<Double> lstCoiCRtot  = new ArrayList<Double>();
    public List<Double> lstCoiPHXtot  = new ArrayList<Double>();
    
    /**
     * Separate series of Doubles that start empty; their lengths are not tied to one another by
     * this class.
     */
    public List<Double> facInv = new ArrayList<Double>();
    public List<Double> CPMN = new ArrayList<Double>();
    public List<Double> CPMA = new ArrayList<Double>();
    public List<Double> PFT = new ArrayList<Double>();
    public List<Double> RVA = new ArrayList<Double>();
    public List<Double> valorEfectivo = new ArrayList<Double>();
    public List<Double> Fondo = new ArrayList<Double>();
    public List<Double> facCPMA = new ArrayList<Double>();
    public List<Double> facGadm = new ArrayList<Double>();
    
    //Datos del grupo familiar
    public Integer numComp;
   
    /**
     * Main per-member coverage lists with the same stem layout as the Tmp set above; an index
     * names the same member in each list only while writers keep them in step.
     */
    public List<Boolean> lstSelBAC = new ArrayList<Boolean>();
    public List<Double> lstTarBAC = new ArrayList<Double>();
    public List<Integer> lstSumaBAC = new ArrayList<Integer>();
    public List<Double> lstPrimaBAC = new ArrayList<Double>();
    public List<Double> lstEpBAC = new ArrayList<Double>();
    
    public List<Boolean> lstSelBCAC = new ArrayList<Boolean>();
    public List<Double> lstTarBCAC = new ArrayList<Double>();
    public List<Integer> lstSumaBCAC = new ArrayList<Integer>();
    public List<Double> lstPrimaBCAC = new ArrayList<Double>();
    public List<Double> lstEpBCAC = new ArrayList<Double>();
    
    public List<Boolean> lstSelAP = new ArrayList<Boolean>();
    public List<Integer> lstOptSumaAP = new ArrayList<Integer>();
    public List<Integer> lstSumaAP = new ArrayList<Integer>();
    public List<Double> lstPrimaAP = new ArrayList<Double>();
    public List<Double> lstEpAP = new ArrayList<Double>();
    
    public List<Boolean> lstSelGF = new ArrayList<Boolean>();
    public List<Double> lstTarGF = new ArrayList<Double>();
    public List<Integer> lstSumaGF = new ArrayList<Integer>();
    public List<Double> lstPrimaGF = new ArrayList<Double>();
    public List<Double> lstEpGF = new ArrayList<Double>();
    
    public List<Boolean> lstSelEG = new ArrayList<Boolean>();
    public List<Double> lstTarEG = new ArrayList<Double>();
    public List<Integer> lstSumaEG = new ArrayList<Integer>();
    public List<Double> lstPrimaEG = new ArrayList<Double>();
    public List<Double> lstEpEG = new ArrayList<Double>();
    
    public List<Boolean> lstSelCR = new ArrayList<Boolean>();
    public List<Double> lstTarCR = new ArrayList<Double>();
    public List<Integer> lstSumaCR = new ArrayList<Integer>();
    public List<Double> lstPrimaCR = new ArrayList<Double>();
    public List<Double> lstEpCR = new ArrayList<Double>();
    
    public List<Boolean> lstSelPHX = new ArrayList<Boolean>();
    public List<Double> lstTarPHX = new ArrayList<Double>();
    public List<Integer> lstSumaPHX = new ArrayList<Integer>();
    public List<Double> lstPrimaPHX = new ArrayList<Double>();
    public List<Double> lstEpPHX = new ArrayList<Double>();    
    
    /**
     * mesesPry is null until set, and the series below start empty and grow only as other code
     * appends, so their lengths are not tied to mesesPry here.
     */
    public Integer mesesPry;
    public List<Integer> ano = new ArrayList<Integer>();
    public List<Integer> mes = new ArrayList<Integer>();
    public List<Integer> edadRealTit = new ArrayList<Integer>();
    public List<Integer> edadCalTit = new ArrayList<Integer>();
    public List<Integer> edadCon = new ArrayList<Integer>();
    /**
     * Same twenty-slot layout as the arrays of COI lists: slots are null until assigned, and the
     * valid indexes run from 0 to 19.
     */
    public ArrayList<Integer> edadComp[] = new ArrayList[20];
    public List<Double> SOB = new ArrayList<Double>();
    public List<Double> PC = new ArrayList<Double>();
    public List<Double> PPEbit = new ArrayList<Double>();
    public List<Double> PPEcii = new ArrayList<Double>();
    public List<Double> PPEcma = new ArrayList<Double>();
    public List<Double> PPEtiba = new ArrayList<Double>();
    public List<Double> PPEcat = new ArrayList<Double>();
    public List<Double> PPEgfa = new ArrayList<Double>();
    public List<Double> PPEge = new ArrayList<Double>();
    public List<Double> PPEap = new ArrayList<Double>();
    public List<Double> PPEeg = new ArrayList<Double>();
    public List<Double> PPEcr = new ArrayList<Double>();
    public List<Double> PPEpht = new ArrayList<Double>();
    public List<Double> PPEbacy = new ArrayList<Double>();
    public List<Double> PPEgfc = new ArrayList<Double>();
    public List<Double> PPEbcac = new ArrayList<Double>();
    public List<Double> PPEexc = new ArrayList<Double>();
    public List<Double> PPEegComp = new ArrayList<Double>();
    public List<Double> PPEbacComp = new ArrayList<Double>();
    public List<Double> PPEcrComp = new ArrayList<Double>();
    public List<Double> PPEapComp = new ArrayList<Double>();
    public List<Double> PPEphxComp = new ArrayList<Double>();
    public List<Double> PPEbcacComp = new ArrayList<Double>();
    public List<Double> PPEgfComp = new ArrayList<Double>();
    /**
     * PPE is its own list, apart from the PPE-prefixed lists around it, so any combined value must
     * be written into it by other code.
     */
    public List<Double> PPE = new ArrayList<Double>();
    public List<Double> GADQ = new ArrayList<Double>();
    public List<Double> GADM = new ArrayList<Double>();
    public List<Double> GADQexc = new ArrayList<Double>();
    public List<Double> SOBprimaExc = new ArrayList<Double>();
    public List<Double> lstSumaBit = new ArrayList<Double>();
    
    /**
     * Boxed rates with no defaults; using one in arithmetic before assignment throws
     * NullPointerException.
     */
    public Double tasaGADM;
    public Double tasaGADQ1;
    public Double tasaGADQ2;
    public Double tasaGADQ3;
    public Double tasaGADQ4;
    public Double tasaGADQ5;
    public Double tasaGADQexc;
    
    
    /**
     * Each coverage below has a block with a selection flag, an amount, a prima and an ep field,
     * all null until set; sumaBIT is the only Double amount among these blocks.
     */
    public Boolean selBAS;
    public Integer sumaBAS;
    public Double primaBAS;
    public Double epBAS;
    
    public Boolean selBIT;
    public Double sumaBIT;
    public Double primaBIT;
    public Double epBIT;
    
    public Boolean selCII;
    public Integer sumaCII;
    public Double primaCII;
    public Double epCII;
    
    public Boolean selCMA;
    public Integer sumaCMA;
    public Double primaCMA;
    public Double epCMA;
    
    public Boolean selTIBA;
    public Integer sumaTIBA;
    public Double primaTIBA;
    public Double epTIBA;
    
    public Boolean selCAT;
    public Integer sumaCAT;
    public Double primaCAT;
    public Double epCAT;
    
    public Boolean selGFA;
    public Integer sumaGFA;
    public Double primaGFA;
    public Double epGFA;
    
    public Boolean selGE;
    public Integer sumaGE;
    public Double primaGE;
    public Double epGE;
    
    /**
     * AP has optSumaAP in addition to sumaAP, so its block has one more field than the others.
     */
    public Boolean selAP;
    public Integer optSumaAP;
    public Integer sumaAP;
    public Double primaAP;
    public Double epAP;
    
    public Boolean selEG;    
    public Integer sumaEG;
    public Double primaEG;   
    public Double epEG;
    
    /**
     * The CR and PHT blocks have no ep field of their own; epCR and epPHT are declared after them,
     * next to hayEP.
     */
    public Boolean selCR;
    public Integer sumaCR;
    public Double primaCR;
    
    public Boolean selPHT;
    public Integer sumaPHT;
    public Double primaPHT;
    
    public Double epCR;
    public Double epPHT;
    public Boolean hayEP;
    
    /**
     * Null until set, so a check for a spouse has to assign it first or handle null.
     */
    public Boolean hayConyuge;
    
    public Boolean selBACY;
    public Integer sumaBACY;
    public Double primaBACY;
    public Double epBACY;
    
    public Boolean selGFC;
    public Integer sumaGFC;
    public Double primaGFC;
    public Double epGFC;
    
    public Boolean selBCAC;
    public Integer sumaBCAC;
    public Double primaBCAC;
    public Double epBCAC;
    
    public Boolean selGFH;
    public Integer sumaGFH;
    public Double primaGFH;
    public Double epGFH;
      
    public Integer numHijos;    
    
    /**
     * Boxed totals that start null and are not recomputed here when the per-coverage prima fields
     * change.
     */
    public Double primaAnualTotal;
    public Double primaAnualConExc;
    public Double primaTitular;
    
    //Montos para ventanilla unica
    public Boolean optNueva;
    /**
     * Boxed values, null until set; the Double and Integer mix means code comparing sumaPrueba
     * with sumaObjetivo unboxes and widens the Integer to double.
     */
    public Integer ftpSel;
    public Boolean optSuma;
    public Double smDiario;
    public Double primaFPago;
    public Double primaExcedente;
    public Double primaObjetivo;
    public Integer sumaBASObjetivo;
    public Double sumaInferior;
    public Double sumaSuperior;
    public Double sumaPrueba;
    public Integer sumaObjetivo;
    
    //Tarifas para reporte
    public List<Double> tarMSbas = new ArrayList();
    public List<Double> tarMScat = new ArrayList();
    public List<Double> tarMSgfx = new ArrayList();
    public List<Double> tarMNbas = new ArrayList();
    public List<Double> tarMNcat = new ArrayList();
    public List<Double> tarMNgfx = new ArrayList();
    public List<Double> tarFSbas = new ArrayList();
    public List<Double> tarFScat = new ArrayList();
    public List<Double> tarFSgfx = new ArrayList();
    public List<Double> tarFNbas = new ArrayList();
    public List<Double> tarFNcat = new ArrayList();
    public List<Double> tarFNgfx = new ArrayList();
    //Créditos al promotor que distribuye el plan
    public List<String> lstPromotoria = new ArrayList();
    //Lista para modificar el logo y colocarlo en el reporte-documento
    public List<Float> lstAnchoLogo = new ArrayList();
    public List<Float> lstAltoLogo = new ArrayList();
    public List<Float> lstProporcion = new ArrayList();
    public List<Float> lstAnchoNuevoLogo = new ArrayList();
    public List<Float> lstAltoNuevoLogo = new ArrayList();
    public List<Float> lstMargenLogo = new ArrayList();
    
    /**
     * Strings that start null; joining one into text with + before it is set produces the word
     * null rather than throwing.
     */
    public String nombrePromotor;
    public String direccion1;
    public String direccion2;
    public String telefonoPromotor;
    public String correoPromotor;
    public String nombreAgente;
    public String telefonoAgente;
    public String celularAgente;
    public String correoAgente;
    public String nombreLogo;
    /**
     * Boxed Floats, null until set; unboxing them for layout math before assignment throws
     * NullPointerException.
     */
    public Float anchoLogo;
    public Float altoLogo;
    public Float margenLogo;

    /**
     * Table and column sizes are separate boxed Floats; nothing checks that the column widths add
     * up to anchoTabla.
     */
    public Float anchoTabla;
    public Float altoTabla;
    public Float anchoCol1;
    public Float anchoCol2;    
}
