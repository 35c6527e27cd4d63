/*
 * Builds a PDF table of fortnightly premiums for a range of sums insured and ages from a JavaFX
 * form, then opens the file. ValidaDatos reads and checks the form first. TarifarioMet99 then runs
 * a fixed sequence: it sets up the document, the first page, the page template and empty tables,
 * loops over the sums calling CalculaPrimasTarifario to fill one men table and one women table per
 * sum, and has EscribeTarifario place the tables on pages, draw the file into the user's home
 * folder and open it. State is shared through the met99Datos singleton: this class sets insured
 * data on it, calls tablas, met99Reglas and met99Calcula, and reads the premiums back from it.
 * Picking an occupation in the combo box recomputes the extra premiums and which coverage
 * checkboxes may be used.
 */
package teltalin;

import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.LineStyle;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageDimensions;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.RgbColor;
import com.cete.dynamicpdf.Template;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Line;
import com.cete.dynamicpdf.pageelements.Row2;
import com.cete.dynamicpdf.pageelements.Table2;
import com.cete.dynamicpdf.pageelements.TextArea;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

public class Met99Tarifario implements Initializable {
	
	Stage stage;
	@FXML
    Label lblVersion;
	@FXML
	ImageView logoProducto;
	@FXML
	ImageView imgInicio;
	@FXML
	TextField sumaIni;
	@FXML
	TextField sumaFin;
	@FXML
	TextField sumaInc;
	@FXML
	TextField edadIni;	
	@FXML
	TextField edadFin;	
	@FXML
	Label lblSumaEG;
	@FXML
	Label lblSumaCR;
	@FXML
	TextField sumaIniEG;
	@FXML
	TextField sumaFinEG;
	@FXML
	TextField sumaIncEG;
	@FXML
	TextField sumaIniCR;
	@FXML
	TextField sumaFinCR;
	@FXML
	TextField sumaIncCR;
	@FXML
	CheckBox chkBAS;
	@FXML
	CheckBox chkCII;
	@FXML
	CheckBox chkCMA;
	@FXML
	CheckBox chkTIBA;
	@FXML
	CheckBox chkCAT;
	@FXML
	CheckBox chkGF;
	@FXML
	CheckBox chkGE;
	@FXML
	CheckBox chkAP;
	@FXML
	CheckBox chkEG;
	@FXML
	CheckBox chkCR;
	@FXML
	CheckBox chkPHT;
	@FXML
	CheckBox chkBACY;
	@FXML
	CheckBox chkGFC;
	@FXML
	CheckBox chkGFH;
	@FXML
	CheckBox chkBAC;
	@FXML
	CheckBox chkBCAC;
	@FXML
	CheckBox chkGFcomp;
	@FXML
	CheckBox chkEGcomp;
	@FXML
	CheckBox chkCRcomp;
	@FXML
	CheckBox chkPHX;
	@FXML
	Label lblOpcionGF;
	@FXML
	RadioButton optGFminima;
	@FXML
	RadioButton optGFmaxima;
	@FXML
	Label lblConyuge;
	@FXML
	Label lblHijos;
	@FXML
	Label lblComp;
	@FXML
	Label lblExtraprima;
	@FXML
	ComboBox cmbOcupaciones;
	@FXML
	Label lblDecisionSus;
	@FXML
	ImageView imgTarifario;
	/**
	 * Index into the parallel occupation lists of met99Datos (lstOcupaciones, lstDecisiones,
	 * lstEPvida and the rest). DeterminaEP turns a missing selection (-1) into 0 before using it
	 * as an index.
	 */
	private Integer indexOcupacion;
	private String ocupacionSel;
	private String txtDecision;
	private String txtEPvida;
	private String txtEPinvalidez;
	private String txtEPaccidentes;
	Image imgLogoProducto;
	private Met99Calcula met99Calcula = Met99Calcula.getInstance();
	private Met99Datos met99Datos = Met99Datos.getInstance();
	private Met99Reglas met99Reglas = Met99Reglas.getInstance();
	private GenSubs genSubs = GenSubs.getInstance();
	private Tablas tablas = Tablas.getInstance();	
	/**
	 * Set by ValidaDatos and ValidaSuma. Problems are appended to msgError instead of stopping at
	 * the first one, so one message can list several faulty inputs.
	 */
	private Boolean hayError;
	/**
	 * Sum insured of the current pass of the sum loop in TarifarioMet99. CalculaPrimasTarifario
	 * derives every coverage's sum from it.
	 */
	private Integer sumaAsegurada;
	/**
	 * Inclusive start, end and step of the main sum range. The EG and CR triples below are read
	 * from the form only when an EG or CR box is checked, and otherwise stay 0.
	 */
	private Integer sumaInicial;
	private Integer sumaFinal;
	private Integer sumaIncremento;
	private Integer sumaInicialEG;
	private Integer sumaFinalEG;
	private Integer sumaIncrementoEG;
	private Integer sumaInicialCR;
	private Integer sumaFinalCR;	
	private Integer sumaIncrementoCR;
	private Integer edadInicial;
	private Integer edadFinal;
	private String valorTemp;
	private String msgError;
	private Float anchoPag;
	private Float altoPag;
	private Float margenIzq;
	private Float margenDer;
	/**
	 * Number of sum columns worked out by DefineTablas. numTablas is twice this value, giving one
	 * men table and one women table per sum.
	 */
	private Integer numSumasAseguradas;
	private Integer numCoberturas; 
	private Integer numTablas; 
	private Float anchoColumna;
	private Integer numPag = 0;
	/**
	 * Parallel lists filled by DeterminaCoberturasSeleccionadas in checkbox order. idCobertura
	 * selects the premium and the age limits, and nombreCobertura is the heading text. Position i
	 * in both lists is column i of every rate table.
	 */
	private List<String> idCobertura = new ArrayList<String>();
	private List<String> nombreCobertura = new ArrayList<String>();
	/**
	 * One-based count of the sum being computed. It is 0 before the loop and is incremented before
	 * each CalculaPrimasTarifario call, so the first sum uses 1.
	 */
	private Integer indexSumaAsegurada;
	private Integer indexTblTarifario;
	private String sumaGF;
	private String sumaEG;
	private String sumaCR;
	private String sumaPHT;
	private String sumaPHX;
	/**
	 * Four colour pairs picked in turn per sum by DefineTablas. The lighter colour fills the
	 * headings and age column, and the darker one fills the sex row.
	 */
	private List<RgbColor> colorClaro = new ArrayList<RgbColor>();
	private List<RgbColor> colorOscuro = new ArrayList<RgbColor>();
	private Boolean hayEG;
	private Boolean hayCR;
	private Boolean hayPHT;
	private Boolean hayPHX;
	private Boolean hayOtrasCob;
	/**
	 * Per-product layout data taken from met99Datos by InicializaObjetos and PosicionaControles,
	 * then looked up by the index helpers in genSubs.
	 */
	private List<Integer> ctlVisible = new ArrayList<Integer>();
	private List<Integer> ctlPosicionX = new ArrayList<Integer>();
	private List<Integer> ctlPosicionY = new ArrayList<Integer>();
	private Boolean errorPDF;
	private Document tarifarioDoc;
	private Page pagTarifario;
	private PageDimensions dimensions;
	/**
	 * Rate tables stored in pairs per sum: for sum s, counted from 0, index 2s is men and 2s+1 is
	 * women. tblTitTarifario and tblEdades hold one entry per sum.
	 */
	private List<Table2> tblTarifario = new ArrayList<Table2>();
	private List<Table2> tblTitTarifario = new ArrayList<Table2>();
	private List<Table2> tblEdades = new ArrayList<Table2>();
	private Row2 renTarifario;
	private Row2 renEdades;
	private Row2 renTitTarifario;
	private Table2 tblEncabezado;
	private Row2 renEncabezado;
	private Table2 tblPie;
	private Row2 renPie;
	private Float fontSize = 7f; 
	private Table2 tblSuma1;
	private Table2 tblSuma2;
	private Row2 renSuma1;
	private Row2 renSuma2;
	private Table2 tblEncabezado2;
	private Row2 renEncabezado2;
	com.cete.dynamicpdf.pageelements.Image logoMet99;
	Line linea;
	TextArea textoOcupacion;
	TextArea texto2;
	Float currentY;
	com.cete.dynamicpdf.pageelements.Image logoMetLife;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Any change of the selected occupation reruns DeterminaEP, which refreshes the extra
		// premiums and the coverages that may be checked.
		cmbOcupaciones.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue ) {
				DeterminaEP();
			}
		});	
		new AutoCompleteComboBoxListener<>(cmbOcupaciones);
		InicializaVentana();		
	}
	
	private void InicializaVentana() {
		if (met99Datos.esVida360) {
			lblVersion.setText(met99Datos.idVersion360);
		}
		else {
			lblVersion.setText(met99Datos.idVersion);
		}
		// InicializaObjetos sets visibility per product first. RevisaSiHayEGoCR runs after it and
		// decides the final visibility of the EG and CR range fields: they show only when an EG or
		// CR box is checked.
		InicializaObjetos();
		RevisaSiHayEGoCR();
		// The combo is filled from lstOcupaciones before any value is set, because DeterminaEP
		// reads that same list by the selected index.
		LlenaCmbOcupaciones();
		cmbOcupaciones.setValue("No especificada");
		// The PHT and PHX boxes show only when phTarifario is set in met99Datos.
		if (met99Datos.phTarifario) {
			chkPHT.setVisible(true);
			chkPHX.setVisible(true);
		}
		else {
			chkPHT.setVisible(false);
			chkPHX.setVisible(false);
		}
		if (met99Datos.esVida360) {
			lblExtraprima.setVisible(true);
			cmbOcupaciones.setVisible(true);
			lblDecisionSus.setVisible(true);
		}
		else {
			lblExtraprima.setVisible(true);
			cmbOcupaciones.setVisible(true);
			lblDecisionSus.setVisible(true);
		}
	}
	
	private void DeterminaEP() {
		// Does nothing while the combo is empty, so the occupation lists are never indexed without
		// items to pick from.
		if (cmbOcupaciones.getItems().size() > 0) {
			// met99Datos.indexOcupacionSel keeps the raw index, which is -1 when nothing is
			// selected. The local copy is moved to 0 in that case, so the lookups below still work
			// and use the first occupation's values.
			indexOcupacion = cmbOcupaciones.getSelectionModel().getSelectedIndex();
			met99Datos.indexOcupacionSel = indexOcupacion;
			if (indexOcupacion == -1) {
				indexOcupacion = 0;
			}
			ocupacionSel = met99Datos.lstOcupaciones.get(indexOcupacion);
			met99Datos.ocupacionSel = ocupacionSel;
			txtDecision = met99Datos.lstDecisiones.get(indexOcupacion);
			met99Datos.epVida = met99Datos.lstEPvida.get(indexOcupacion);
			met99Datos.epInvalidez = met99Datos.lstEPinvalidez.get(indexOcupacion);
			met99Datos.epAccidentes = met99Datos.lstEPaccidentes.get(indexOcupacion);
			met99Datos.APactivado = met99Datos.lstAPactivado.get(indexOcupacion);
	    	// A limit of 0 means the occupation has no cap on the sum. Any other value becomes
	    	// impSumaLimitada, which ValidaDatos compares with the start and end sums.
	    	if (met99Datos.lstSumaLimitada.get(indexOcupacion) == 0) {
	    		met99Datos.sumaLimitada = false;
	    	}
	    	else {
	    		met99Datos.sumaLimitada = true;
	    		met99Datos.impSumaLimitada = met99Datos.lstSumaLimitada.get(indexOcupacion);
	    	}
			// The label prefixes, the text and both rejection flags are reset on every call, so
			// nothing from the previous occupation is carried over.
			txtEPvida = "Vida: ";
			txtEPaccidentes = "Accidentes: ";
			txtEPinvalidez = "Invalidez: ";
			met99Datos.txtSuscripcion = "";
			met99Datos.rechazoAccidentes = false;
			met99Datos.rechazoInvalidez = false;
			if (indexOcupacion >= 0) {
		 		// A RECHAZO decision disables the imgTarifario control and paints the decision
		 		// label red. Any other decision re-enables the control and restores the grey
		 		// background.
		 		if ("RECHAZO".equals(txtDecision)) {
		 			met99Datos.txtSuscripcion = "RECHAZO";
			 		imgTarifario.setDisable(true);
			 		lblDecisionSus.setStyle("-fx-background-color: red;");
		 		}
		 		else {
		 			imgTarifario.setDisable(false);
			 		lblDecisionSus.setStyle("-fx-background-color: rgb(235,235,235);");
			 		// The set vida 0, invalidez 1, accidentes 1 gives a fixed message saying no
			 		// extra premiums apply. Any other set of values is written out coverage by
			 		// coverage.
			 		if (met99Datos.epVida == 0 && met99Datos.epInvalidez == 1 && met99Datos.epAccidentes == 1) {
			 			met99Datos.txtSuscripcion = "No se aplican extraprimas ocupacionales";
			 		}
			 		else
			 		{
				 		txtEPvida = txtEPvida + met99Datos.epVida.toString() + " al millar,";
					 	// A factor of 9.9 is what the code treats as a rejected coverage: its text
					 	// reads RECHAZO and the matching rechazo flag is set. For example,
					 	// epAccidentes 9.9 and epInvalidez 1.5 give "Accidentes: RECHAZO,
					 	// Invalidez: 1.5 tantos.".
					 	if (met99Datos.epAccidentes == 9.9) {
					 		txtEPaccidentes = txtEPaccidentes + "RECHAZO,";
					 		met99Datos.rechazoAccidentes = true;
					 	}
					 	else {
					 		txtEPaccidentes = txtEPaccidentes + met99Datos.epAccidentes.toString() + " tantos,";
					 		met99Datos.rechazoAccidentes = false;
					 	}
					 	if (met99Datos.epInvalidez == 9.9) {
					 		txtEPinvalidez = txtEPinvalidez + "RECHAZO,";
					 		met99Datos.rechazoInvalidez = true;
					 	}
					 	else {
					 		txtEPinvalidez = txtEPinvalidez + met99Datos.epInvalidez.toString() + " tantos.";
					 		met99Datos.rechazoInvalidez = false;
					 	}
				 		met99Datos.txtSuscripcion = txtEPvida + " " + txtEPaccidentes + " " + txtEPinvalidez;
			 		}
		 		}
			}
	 		else {
	 			imgTarifario.setDisable(false);
		 		lblDecisionSus.setStyle("-fx-background-color: rgb(235,235,235);");
	 		}
			// A zero accident or invalidity factor is replaced by 1 only after the label text is
			// built. The text keeps the list value, while later premium code sees 1.
			if (met99Datos.epAccidentes == 0) {
				met99Datos.epAccidentes = 1d;
			}
			if (met99Datos.epInvalidez == 0) {
				met99Datos.epInvalidez = 1d;
			}
	 		lblDecisionSus.setText(met99Datos.txtSuscripcion);
			// hayEP is true whenever the label text is non-empty. This includes the RECHAZO and
			// "no extra premiums" messages.
			if ("".equals(met99Datos.txtSuscripcion)) {
				met99Datos.hayEP = false;
			}
			else {
				met99Datos.hayEP = true;
			}
		 	// Runs last, because it reads the epAccidentes and epInvalidez values just stored and
		 	// the clamped indexOcupacion.
		 	RevisaCoberturasValidas();
		}
	}		

	/**
	 * Uses the stored factors to lock coverages. A 9.9 accident factor unchecks and disables CMA
	 * and TIBA, a 9.9 invalidity factor does the same to CII, and AP is enabled only when the
	 * occupation's lstAPactivado entry is 1. Each box is unchecked before it is disabled, because
	 * the isSelected checks elsewhere would still see a disabled box that stayed checked.
	 */
	private void RevisaCoberturasValidas() {
			if (met99Datos.epAccidentes == 9.9) {
				chkCMA.setSelected(false);
				chkTIBA.setSelected(false);
				chkCMA.setDisable(true);
				chkTIBA.setDisable(true);
			}
			else {
				chkCMA.setDisable(false);
				chkTIBA.setDisable(false);
			}
			if (met99Datos.epInvalidez == 9.9) {
				chkCII.setSelected(false);
				chkCII.setDisable(true);
			}
			else {
				chkCII.setDisable(false);
			}
			if (met99Datos.lstAPactivado.get(indexOcupacion) == 1) {
				chkAP.setDisable(false);
			}
			else {
				chkAP.setSelected(false);
				chkAP.setDisable(true);
			}
		}

	private void LlenaCmbOcupaciones() {
		// The list is cleared before refilling so items are not duplicated. The item order must
		// match lstOcupaciones, because the selected index is used on the parallel lists.
		cmbOcupaciones.getItems().clear();
		cmbOcupaciones.getItems().addAll(met99Datos.lstOcupaciones);
	}

	/**
	 * Entry point for building the table. After validation the call order matters.
	 * RevisaCoberturasSeleccionadas sets hayOtrasCob, which DefineTablas needs. DefineDocumento
	 * builds the dimensions that PaginaNueva uses. PaginaNueva sets anchoPag and altoPag, which
	 * DefineTemplate and DefineTablas size against. The tables must exist before the sum loop
	 * writes premiums into their cells.
	 */
	public void TarifarioMet99() {
		
		ValidaDatos();
    	if (hayError) {
    		genSubs.MuestraMensaje(msgError,"Teltalin");
    	}
    	else {
    		
    		// INICIALIZA VALORES
    		met99Datos.formaPago = "Quincenal";
    		// Writes the parsed values back with thousands separators, so an entry of 100000 shows
    		// as 100,000. The commas are stripped again by QuitaComas on the next run.
    		sumaIni.setText(genSubs.FormatoNumInteger("###,###",sumaInicial));
    		sumaFin.setText(genSubs.FormatoNumInteger("###,###",sumaFinal));
    		sumaInc.setText(genSubs.FormatoNumInteger("###,###",sumaIncremento));
    		RevisaCoberturasSeleccionadas();
    		DefineDocumento();
    		PaginaNueva();
    		DefineTemplate();
    		DefineTablas();
    		// InicializaValores clears the selection flags and sums in met99Datos. It runs before
    		// the checkbox states are copied below, so the copied states are what remain.
    		InicializaValores();
    		indexSumaAsegurada = 0;
    		// Companion data is rebuilt with numComp 1. The lists that BorraDatosComp empties each
    		// get one element from the adds below, and CalculaPrimasTarifario and
    		// SeleccionaPrimaCob reach it with set(0) and get(0).
    		met99Datos.numComp = 1;
    		BorraDatosComp();    		    		
    		met99Datos.lstEpBAC.add(0d);
    		met99Datos.lstEpBCAC.add(0d);
    		met99Datos.lstEpGF.add(0d);
    		met99Datos.lstEpEG.add(0d);
    		met99Datos.lstEpCR.add(0d);
    		met99Datos.lstEpPHX.add(0d);
    		met99Datos.lstEpAP.add(0d);
    		met99Datos.lstEdadComp.add(0);
    		met99Datos.lstSumaBAC.add(0);
    		met99Datos.lstSumaBCAC.add(0);
    		met99Datos.lstSumaGF.add(0);
    		met99Datos.lstSumaEG.add(0);
    		met99Datos.lstSumaCR.add(0);
    		met99Datos.lstSumaPHX.add(0);
    		met99Datos.lstSumaAP.add(0);
    		met99Datos.lstPrimaBAC.add(0d);
    		met99Datos.lstPrimaBCAC.add(0d);
    		met99Datos.lstPrimaGF.add(0d);
    		met99Datos.lstPrimaEG.add(0d);
    		met99Datos.lstPrimaCR.add(0d);
    		met99Datos.lstPrimaPHX.add(0d);
    		met99Datos.lstPrimaAP.add(0d);
    		met99Datos.lstSelBAC.add(false);
    		met99Datos.lstSelBCAC.add(false);
    		met99Datos.lstSelGF.add(false);
    		met99Datos.lstSelEG.add(false);
    		met99Datos.lstSelCR.add(false);
    		met99Datos.lstSelAP.add(false);
    		met99Datos.lstSelPHX.add(false);
    		met99Datos.lstSexoComp.add("M");
    		// GUARDA CHECKBOX
    		met99Datos.selBAS = chkBAS.isSelected();
    		met99Datos.selCII = chkCII.isSelected();
    		met99Datos.selCMA = chkCMA.isSelected();
    		met99Datos.selTIBA = chkTIBA.isSelected();
    		met99Datos.selCAT = chkCAT.isSelected();
    		met99Datos.selGFA = chkGF.isSelected();
    		met99Datos.selGE = chkGE.isSelected();
    		met99Datos.selAP = chkAP.isSelected();
    		met99Datos.selEG = chkEG.isSelected();
    		met99Datos.selCR = chkCR.isSelected();
    		met99Datos.selPHT = chkPHT.isSelected();
    		met99Datos.selBACY = chkBACY.isSelected();
    		met99Datos.selGFC = chkGFC.isSelected();
    		met99Datos.selGFH = chkGFH.isSelected();
    		met99Datos.lstSelBAC.set(0,chkBAC.isSelected());
    		met99Datos.lstSelBCAC.set(0,chkBCAC.isSelected());
    		met99Datos.lstSelGF.set(0,chkGFcomp.isSelected());
    		met99Datos.lstSelEG.set(0,chkEGcomp.isSelected());
    		met99Datos.lstSelCR.set(0,chkCRcomp.isSelected());
    		met99Datos.lstSelPHX.set(0,chkPHX.isSelected());
    		// PRIMAS DE PASO
    		if (hayOtrasCob) {
    			sumaAsegurada = sumaInicial;
    			// BUCLE SOBRE SUMAS ASEGURADAS
    	    	while (sumaAsegurada <= sumaFinal) {
    	    		indexSumaAsegurada = indexSumaAsegurada + 1;
    	    		if (hayEG) {
    	    			// The k-th main sum is paired with the k-th EG sum. For example, an EG
    	    			// range of 30,000 to 50,000 in steps of 10,000 with four main sums gives
    	    			// 30,000, 40,000, 50,000, and then 60,000, which is past the end and
    	    			// becomes 0.
    	    			met99Datos.sumaEG = sumaInicialEG+sumaIncrementoEG*(indexSumaAsegurada-1);
    	    			if(met99Datos.sumaEG > sumaFinalEG) {
    	    				met99Datos.sumaEG = 0;
    	    			}
    	    		}
    	    		else {
    	    			met99Datos.sumaEG = 0;
    	    		}
    	    		if (hayCR) {
    	    			met99Datos.sumaCR = sumaInicialCR+sumaIncrementoCR*(indexSumaAsegurada-1);
    	    			if(met99Datos.sumaCR > sumaFinalCR) {
    	    				met99Datos.sumaCR = 0;
    	    			}
    	    		}
    	    		else {
    	    			met99Datos.sumaCR = 0;
    	    		}
    	    		CalculaPrimasTarifario();
    	    		// The loop ends at the first step past sumaFinal. DefineTablas gets the same
    	    		// count with integer division, so the number of passes equals
    	    		// numSumasAseguradas.
    	    		sumaAsegurada += sumaIncremento;  //suma incremental
    	    	}
    			
    		}
    		else {
    			if (hayEG) {
    				sumaAsegurada = sumaInicialEG;
    	    		while (sumaAsegurada <= sumaFinalEG) {
    		    		indexSumaAsegurada = indexSumaAsegurada + 1;
    		    		met99Datos.sumaEG = sumaAsegurada;
    		    		if (hayCR) {
    		    			met99Datos.sumaCR = sumaInicialCR+sumaIncrementoCR*(indexSumaAsegurada-1);
    		    			if(met99Datos.sumaCR > sumaFinalCR) {
    		    				met99Datos.sumaCR = 0;
    		    			}
    		    		}
    		    		else {
    		    			met99Datos.sumaCR = 0;
    		    		}
    		    		CalculaPrimasTarifario();
        	    		sumaAsegurada += sumaIncrementoEG;  
    	    		}
    	    	}
    			else {
    				if (hayCR) {
    					sumaAsegurada = sumaInicialCR;
    		    		while (sumaAsegurada <= sumaFinalCR) {
    			    		indexSumaAsegurada = indexSumaAsegurada + 1;
    			    		met99Datos.sumaCR = sumaAsegurada;
    			    		CalculaPrimasTarifario();
            	    		sumaAsegurada += sumaIncrementoCR;  
    		    		}
    		    	}
    				else if (hayPHT || hayPHX) {
    					// With only PHT or PHX, the loop runs exactly once with a sum of 1000,
    					// which is also stored as sumaCR.
    					sumaAsegurada = 1000;
    		    		while (sumaAsegurada <= 1000) {
    			    		indexSumaAsegurada = indexSumaAsegurada + 1;
    			    		met99Datos.sumaCR = sumaAsegurada;
    			    		CalculaPrimasTarifario();
            	    		sumaAsegurada += 1;  
    		    		}
    		    	}
    			}
    		}
    		// Runs after every sum has filled its pair of tables. It only places the finished
    		// tables and writes the file.
    		EscribeTarifario();
    	}
	}
	
	/**
	 * Empties the companion lists in met99Datos so index 0 can be rebuilt. TarifarioMet99 calls it
	 * before its fresh adds, and RegresaDatosPersonales calls it when leaving with numComp 0.
	 */
	private void BorraDatosComp() {
		met99Datos.lstSumaBAC.clear();
		met99Datos.lstSumaBCAC.clear();
		met99Datos.lstSumaGF.clear();
		met99Datos.lstSumaEG.clear();
		met99Datos.lstSumaCR.clear();
		met99Datos.lstEpBAC.clear();
		met99Datos.lstEpBCAC.clear();
		met99Datos.lstEpGF.clear();
		met99Datos.lstEpEG.clear();
		met99Datos.lstEpCR.clear();
		met99Datos.lstEpAP.clear();
		met99Datos.lstPrimaBAC.clear();
		met99Datos.lstPrimaBCAC.clear();
		met99Datos.lstPrimaGF.clear();
		met99Datos.lstPrimaEG.clear();
		met99Datos.lstPrimaCR.clear();
		met99Datos.lstPrimaAP.clear();
		met99Datos.lstEdadComp.clear();
		met99Datos.lstSelBAC.clear();
		met99Datos.lstSelBCAC.clear();
		met99Datos.lstSelGF.clear();
		met99Datos.lstSelEG.clear();
		met99Datos.lstSelCR.clear();
		met99Datos.lstSelPHX.clear();
		met99Datos.lstSelAP.clear();
		met99Datos.lstSexoComp.clear();
	}
	
	/**
	 * Fills the men and women tables for the current sumaAsegurada. Each coverage's sum is derived
	 * from sumaAsegurada and set to 0 when below the coverage minimum, and for some coverages also
	 * when above the maximum. Then, for each sex and age, the insured data goes into met99Datos,
	 * the product's rates are loaded, CalculaPrimas runs, and the chosen premiums are written into
	 * the cells.
	 */
	private void CalculaPrimasTarifario() {
		//---------------------------------
		//--- SUMAS ASEGURADAS POR PLAN ---
		//---------------------------------
		met99Datos.sumaBAS = sumaAsegurada;
		if (met99Datos.sumaBAS < met99Datos.sumaMin.get(genSubs.IndiceCob("BAS"))) {
			met99Datos.sumaBAS = 0;
		}  
		met99Datos.sumaCII = sumaAsegurada;
		if (met99Datos.sumaCII < met99Datos.sumaMin.get(genSubs.IndiceCob("CII"))) {
			met99Datos.sumaCII = 0;
		} 
		met99Datos.sumaCMA = sumaAsegurada;		
		if(met99Datos.sumaCMA < met99Datos.sumaMin.get(genSubs.IndiceCob("CMA"))) {
			met99Datos.sumaCMA = 0;
		}
		met99Datos.sumaTIBA = sumaAsegurada;
		if(met99Datos.sumaTIBA < met99Datos.sumaMin.get(genSubs.IndiceCob("TIBA"))) {
			met99Datos.sumaTIBA = 0;
		}
		// The TIBA cap on the maximum applies to only one product code. For other products only
		// the minimum is checked.
		if (met99Datos.productoSeleccionado.equals("Maestro20")) {
			if(met99Datos.sumaTIBA > met99Datos.sumaMax.get(genSubs.IndiceCob("TIBA"))) {
				met99Datos.sumaTIBA = 0;
			}
		}
		// CAT is 0 above its maximum and also 0 below its minimum, so it appears only for sums
		// inside its band.
		if (sumaAsegurada > met99Datos.sumaMax.get(genSubs.IndiceCob("CAT"))) {
			met99Datos.sumaCAT = 0;
		}
		else{
			met99Datos.sumaCAT = sumaAsegurada;
		}
		if(met99Datos.sumaCAT < met99Datos.sumaMin.get(genSubs.IndiceCob("CAT"))) {
			met99Datos.sumaCAT = 0;
		}
		met99Datos.sumaGE = sumaAsegurada;
		if (met99Datos.sumaGE < met99Datos.sumaMin.get(genSubs.IndiceCob("GE"))) {
			met99Datos.sumaGE = 0;
		} 
		// - GASTOS FUNERARIOS
		Integer valorTemp;
		// A funeral sum is 35% of the sum insured, rounded half up by adding 0.5 before the int
		// cast, then capped at the coverage maximum. The minimum option uses the minimum directly.
		// For example, 123,457 gives 43,209.95 + 0.5 = 43,210.45, cast to 43,210. When 35% falls
		// below the minimum, both options give 0.
		if(0.35*sumaAsegurada < met99Datos.sumaMin.get(genSubs.IndiceCob("GFA"))) {
			valorTemp = 0;
		} 
		else {
			if (optGFminima.isSelected()) {
				valorTemp = met99Datos.sumaMin.get(genSubs.IndiceCob("GFA"));
			}
			else {
				valorTemp  = (int) (((0.35*sumaAsegurada) + 0.5));		
				if (valorTemp > met99Datos.sumaMax.get(genSubs.IndiceCob("GFA"))) {
					valorTemp = met99Datos.sumaMax.get(genSubs.IndiceCob("GFA"));
				} 
				if(valorTemp < met99Datos.sumaMin.get(genSubs.IndiceCob("GFA"))) {
					valorTemp = 0;
				}
			}
		}			
		// The sum is computed in any case but is kept only when its box is checked, so an
		// unchecked coverage passes 0 to CalculaPrimas.
		if (chkGF.isSelected()) {
			met99Datos.sumaGFA = valorTemp;
		}
		else
		{
			met99Datos.sumaGFA = 0;
		}
		if(0.35*sumaAsegurada < met99Datos.sumaMin.get(genSubs.IndiceCob("GFC"))) {
			valorTemp = 0;
		} 
		else {
			if (optGFminima.isSelected()) {
				valorTemp = met99Datos.sumaMin.get(genSubs.IndiceCob("GFC"));
			}
			else {
				valorTemp  = (int) (((0.35*sumaAsegurada) + 0.5));		
				if (valorTemp > met99Datos.sumaMax.get(genSubs.IndiceCob("GFC"))) {
					valorTemp = met99Datos.sumaMax.get(genSubs.IndiceCob("GFC"));
				} 
				if(valorTemp < met99Datos.sumaMin.get(genSubs.IndiceCob("GFC"))) {
					valorTemp = 0;
				}
			}
		}
		if (chkGFC.isSelected()) {
			met99Datos.sumaGFC = valorTemp;
		}
		else
		{
			met99Datos.sumaGFC = 0;
		}
		if(0.35*sumaAsegurada < met99Datos.sumaMin.get(genSubs.IndiceCob("GFH"))) {
			valorTemp = 0;
		} 
		else {
			if (optGFminima.isSelected()) {
				valorTemp = met99Datos.sumaMin.get(genSubs.IndiceCob("GFH"));
			}
			else {
				valorTemp  = (int) (((0.35*sumaAsegurada) + 0.5));		
				if (valorTemp > met99Datos.sumaMax.get(genSubs.IndiceCob("GFH"))) {
					valorTemp = met99Datos.sumaMax.get(genSubs.IndiceCob("GFH"));
				}
				if(valorTemp < met99Datos.sumaMin.get(genSubs.IndiceCob("GFH"))) {
					valorTemp = 0;
				}
			}
		}
		if (chkGFH.isSelected()) {
			met99Datos.sumaGFH = valorTemp;
		}
		else
		{
			met99Datos.sumaGFH = 0;
		}
		// valorTemp still holds the GFH result here, so the companion GF sum at index 0 follows
		// the GFH limits and option.
		if (chkGFcomp.isSelected()) {
			met99Datos.lstSumaGF.set(0, valorTemp);
		}
		else {
			met99Datos.lstSumaGF.set(0, 0);
		}
		// --- COBERTURAS INDEPENDIENTES DEL TITULAR
		// - ACCIDENTES DE CUALQUIER TIPO
		met99Datos.sumaBACY = 0;
		if (sumaAsegurada <= met99Datos.sumaMax.get(genSubs.IndiceCob("BACY"))) {
			met99Datos.sumaBACY = sumaAsegurada;
		}
		if(met99Datos.sumaBACY < met99Datos.sumaMin.get(genSubs.IndiceCob("BACY"))) {
			met99Datos.sumaBACY = 0;
		}
    	// - ACCIDENTES DE CUALQUIER TIPO COMPLEMENTARIO
		met99Datos.lstSumaBAC.set(0, sumaAsegurada);
		if (sumaAsegurada < met99Datos.sumaMin.get(genSubs.IndiceCob("BACcomp"))) {
			met99Datos.lstSumaBAC.set(0, 0);
		}
		// - BENEFICIO ADICIONAL DE CONTINUIDAD DE ACCIDENTES
		met99Datos.lstSumaBCAC.set(0, 0);
		if (sumaAsegurada <= met99Datos.sumaMax.get(genSubs.IndiceCob("BCAC"))) {
			met99Datos.lstSumaBCAC.set(0, sumaAsegurada);
		}
		if (sumaAsegurada < met99Datos.sumaMin.get(genSubs.IndiceCob("BCAC"))) {
			met99Datos.lstSumaBCAC.set(0, 0);
		}
		//---------------------------
		//--- FIN SUMAS ASEGURADAS---
		//---------------------------
		met99Datos.lstSumaEG.set(0, met99Datos.sumaEG);
		met99Datos.lstSumaCR.set(0, met99Datos.sumaCR);
		met99Datos.lstSumaPHX.set(0, met99Datos.sumaPHT);
		// Pass 0 fills the men table and pass 1 the women table. Both are non-smokers, so only the
		// sex of the insured and the companion changes.
		for (int tbl = 0; tbl < 2; tbl ++) {
			switch (tbl) {
			case 0:
				met99Datos.sexoTitular = "M";
				met99Datos.fumaTitular = "N";
				met99Datos.lstSexoComp.set(0, "M");
				break;
			case 1:
				met99Datos.sexoTitular = "F";
				met99Datos.fumaTitular = "N";
				met99Datos.lstSexoComp.set(0, "F");
				break;
			}	
			// For example, the third sum (indexSumaAsegurada 3) sends its women premiums to
			// 2*3-2+1 = 5, the sixth table.
			indexTblTarifario = 2*indexSumaAsegurada - 2 + tbl;
			// currentRow equals edad - edadInicial, matching the one-row-per-age layout that
			// DefineTablas built.
			Integer currentRow = -1;
			for (int edad = edadInicial; edad <= edadFinal; edad++) {
				currentRow += 1;
				met99Datos.edadRealTitular = edad;
				// Called for each age after edadRealTitular changes. The spouse and the companion
				// at slot 0 are given the same age, and hayConyuge is forced on.
				met99Reglas.DeterminaEdadCalculoTitular();
				met99Datos.edadRealConyuge = edad;
				met99Datos.hayConyuge = true;
				met99Datos.lstEdadComp.set(0, edad);
				  
				
				// Rates are reloaded for every age because they depend on the age and sex just
				// set. The loader is chosen from productoSeleccionado.
				if (met99Datos.productoSeleccionado.equals("Met99")){
					tablas.CargaTarifasMet99();		
				}
				else if  (met99Datos.productoSeleccionado.equals("Maestro20")){
					tablas.CargaTarifasMaestro20();			 
				}
				else {
					tablas.CargaTarifasPT20();		
				} 
				met99Calcula.CalculaPrimas();
				// A cell keeps "-" when the age is outside that coverage's edadMin to edadMax, so
				// each column shows premiums only within its allowed ages.
				for (int indexCob = 0; indexCob < numCoberturas; indexCob++) {		
					String primaCob = "-";
					Integer indiceTemp = genSubs.IndiceCob(idCobertura.get(indexCob));
					if (edad <= met99Datos.edadMax.get(indiceTemp) && edad >= met99Datos.edadMin.get(indiceTemp)) {
   						primaCob = SeleccionaPrimaCob(idCobertura.get(indexCob));
 					} 
					// Column indexCob of this row belongs to the coverage at the same position in
					// idCobertura.
					tblTarifario.get(indexTblTarifario).getRows().getRow2(currentRow).getCells().getCell2(indexCob).setText(primaCob);
				}
	   		}
		}
	}

	/**
	 * Looks up a coverage id's premium in met99Datos. Scalar fields serve the insured's coverages,
	 * and index 0 of the companion lists serves BAC, BCAC, GFcomp, EGcomp, CRcomp and PHX. The
	 * value is divided by 24 for the fortnightly amount named in the table title, rounded to a
	 * whole number and formatted with thousands separators. For example, 4,800 gives 200.
	 */
	private String SeleccionaPrimaCob(String idCob) {
		Double valorTemp;
		String txtPrima = "";
		switch (idCob) {
		case "BAS":
			valorTemp = genSubs.Redondea(met99Datos.primaBAS/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "CII":
			valorTemp = genSubs.Redondea(met99Datos.primaCII/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "CMA":
			valorTemp = genSubs.Redondea(met99Datos.primaCMA/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "TIBA":
			valorTemp = genSubs.Redondea(met99Datos.primaTIBA/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "CAT":
			valorTemp = genSubs.Redondea(met99Datos.primaCAT/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "GF":
			valorTemp = genSubs.Redondea(met99Datos.primaGFA/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "GE":
			valorTemp = genSubs.Redondea(met99Datos.primaGE/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "AP":
			valorTemp = genSubs.Redondea(met99Datos.primaAP/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "EG":
			valorTemp = genSubs.Redondea(met99Datos.primaEG/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "CR":
			valorTemp = genSubs.Redondea(met99Datos.primaCR/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "PHT":
			valorTemp = genSubs.Redondea(met99Datos.primaPHT/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "BACY":
			valorTemp = genSubs.Redondea(met99Datos.primaBACY/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "GFC":
			valorTemp = genSubs.Redondea(met99Datos.primaGFC/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "GFH":
			valorTemp = genSubs.Redondea(met99Datos.primaGFH/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "BAC":
			valorTemp = genSubs.Redondea(met99Datos.lstPrimaBAC.get(0)/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "BCAC":
			valorTemp = genSubs.Redondea(met99Datos.lstPrimaBCAC.get(0)/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "GFcomp":
			valorTemp = genSubs.Redondea(met99Datos.lstPrimaGF.get(0)/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "EGcomp":
			valorTemp = genSubs.Redondea(met99Datos.lstPrimaEG.get(0)/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "CRcomp":
			valorTemp = genSubs.Redondea(met99Datos.lstPrimaCR.get(0)/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		case "PHX":
			valorTemp = genSubs.Redondea(met99Datos.lstPrimaPHX.get(0)/24.0,0);
			txtPrima = genSubs.FormatoNumDouble("###,###",valorTemp);
			break;
		}
		// A premium that formats as 0 is shown as "-", the same as an out-of-range age. An id with
		// no case returns the empty string.
		if (txtPrima.equals("0")) {
			txtPrima = "-";
		}
		return txtPrima;
	}
	
	
	/**
	 * Sets a letter landscape page with 10-point side margins and 5-point top and bottom margins.
	 * Column width is 30 points, or 50 when only one coverage is selected.
	 */
	private void DefineDocumento() {		
		margenIzq = 10f;
		margenDer = 10f;		
		tarifarioDoc = new Document();
		tarifarioDoc.setCreator("Desarrollos Ejemplo, S.C.");
		tarifarioDoc.setAuthor("Autor Ejemplo");
		tarifarioDoc.setTitle("Teltalin");		
		dimensions = new PageDimensions(PageSize.LETTER, PageOrientation.LANDSCAPE);
		dimensions.setLeftMargin(margenIzq);
		dimensions.setTopMargin(5f);
		dimensions.setRightMargin(margenDer);
		dimensions.setBottomMargin(5f);
		anchoColumna = 30f;
		if(numCoberturas == 1) {
			anchoColumna = 50f;
		}
	}
	
	/**
	 * Builds the template the PDF library repeats on every page: the logos, the occupation text
	 * and a footer line. It reads anchoPag and altoPag, so it must run after the first
	 * PaginaNueva.
	 */
	private void DefineTemplate() {
		Integer posicionTextoOcupacion = 0;
		String textoPie = "Material para uso exclusivo de la fuerza de ventas de MetLife"; 
		Template template = new Template();
		com.cete.dynamicpdf.pageelements.Image logoMetLife = null;
		try {
			// Image paths are relative to the working directory. A missing file only prints the
			// error and shows a message, and the template is built anyway.
			logoMetLife = new com.cete.dynamicpdf.pageelements.Image("src/Img/MetLife fondo blanco.gif", 20, 0);
		} catch (Exception e) {
			System.out.println("Mensaje: " + e);
			genSubs.MuestraMensaje("No encuentra imagen MetLife fondo blanco.gif","Provids");
		}
		String ubicacionLogoProducto;
		// posicionTextoOcupacion is the x position of the occupation text, set to suit each product's logo.
		if (met99Datos.productoSeleccionado.equals("Met99")) {
			if (met99Datos.esVida360) {
				ubicacionLogoProducto = "src/Img/LogoVida360.jpg";
				posicionTextoOcupacion = 285;
			}
			else {
				ubicacionLogoProducto = "src/Img/LogoMet99.jpg";
				posicionTextoOcupacion = 240;
			}
		}
		else if (met99Datos.productoSeleccionado.equals("Maestro20")) {
			ubicacionLogoProducto = "src/Img/LogoMaestro20.jpg";
			posicionTextoOcupacion = 270;
		}
		else {
			ubicacionLogoProducto = "src/Img/LogoPT20.jpg";
			posicionTextoOcupacion = 240;
		}
		com.cete.dynamicpdf.pageelements.Image logoProductoPdf = null;
		String txtOcupacion;
		// The placeholder choice is printed as a generic "no occupation specified" text. Any other
		// choice is printed as is, after a leading dash.
		if (met99Datos.ocupacionSel.equals("Seleccione una ocupación")) {
			txtOcupacion = "Ocupación no especificada";
		}
		else {
			txtOcupacion	= met99Datos.ocupacionSel;
		}
		try {
			logoProductoPdf = new com.cete.dynamicpdf.pageelements.Image(ubicacionLogoProducto, 180, 5);
			textoOcupacion = new TextArea("- " + txtOcupacion, posicionTextoOcupacion, 10f, 520f, 100f);
		} catch (Exception e) {
			System.out.println("Mensaje: " + e);
			genSubs.MuestraMensaje("No encuentra imagen " + ubicacionLogoProducto,"Teltalin");
		}
		com.cete.dynamicpdf.pageelements.Image logoPromotor = null;
		// Right-aligns the promoter logo: its x is the usable width minus the logo width and one
		// margin.
		Float posicionLogoPromotor = anchoPag - met99Datos.anchoLogo - margenIzq;
		try {
			logoPromotor = new com.cete.dynamicpdf.pageelements.Image("src/Logos/" + met99Datos.nombreLogo + ".jpg", posicionLogoPromotor, 0);
		} catch (Exception e) {
			System.out.println("Mensaje: " + e);
			genSubs.MuestraMensaje("No encuentra imagen " + met99Datos.nombreLogo,"Teltalin");
		}	
		// Width and height come from met99Datos and are applied only when the image was created.
		if (logoPromotor != null) {
			logoPromotor.setWidth(met99Datos.anchoLogo);
			logoPromotor.setHeight(met99Datos.altoLogo);
		}
		// LOGO DE CADA PÁGINA
		template.getElements().add(logoMetLife);
		template.getElements().add(logoProductoPdf);
		template.getElements().add(textoOcupacion);
		template.getElements().add(logoPromotor);
		// TABLA PIE
		tblPie = genSubs.CreaTablaEstandar(anchoPag, 20f);
		tblPie.getColumns().add(anchoPag-5);
		tblPie.getBorder().getTop().setWidth(0f);
		tblPie.getBorder().getBottom().setWidth(0f);
		// RENGLÓN PIE
		renPie = genSubs.CreaRenglonEstandar(tblPie,fontSize) ;
		// CELDA BASE RENGLÓN
		renPie.getCellDefault().getBorder().getTop().setWidth(0f);	
		renPie.getCellDefault().getBorder().getBottom().setWidth(0f);
		renPie.getCellDefault().setAlign(TextAlign.CENTER);
		renPie.getCells().add(textoPie);
		tblPie.setX(0f);
		tblPie.setY(altoPag-13f);
		template.getElements().add(tblPie);
		tarifarioDoc.setTemplate(template);
	}
	
	/**
	 * Builds every table before any premium is known. For each sum it makes an age column and a
	 * header table, then it makes numTablas rate tables prefilled with "-". Rows, columns and
	 * spans follow numCoberturas and the age range, so ValidaDatos must have set both.
	 * CalculaPrimasTarifario later overwrites the cells by row and column index.
	 */
	private void DefineTablas() {	
		if (hayOtrasCob) {
			// The count uses integer division. For example, 100,000 to 450,000 in steps of 100,000
			// gives 350,000/100,000 = 3, plus 1, so 4 sums. This is the same number of passes the
			// while loop in TarifarioMet99 makes.
			numSumasAseguradas = (sumaFinal-sumaInicial)/sumaIncremento + 1;
		}
		else {
			if (hayEG == false && hayCR == false) {
				numSumasAseguradas = 1;
			}
			else {
				if (hayEG) {
		  			numSumasAseguradas = (sumaFinalEG-sumaInicialEG)/sumaIncrementoEG + 1;
				}
		  		else {
		  			numSumasAseguradas = (sumaFinalCR-sumaInicialCR)/sumaIncrementoCR + 1;
		  		}
			}
		}
		// Two tables per sum, one per sex, in the order men then women.
		numTablas = numSumasAseguradas * 2;
		tblTarifario.clear();
		tblEdades.clear();
		tblTitTarifario.clear();
		colorClaro.clear();
		colorOscuro.clear();
		
		// Colours are listed in four pairs. The first and third pairs are the same.
		RgbColor colorBlanco = RgbColor.getWhite();
		colorClaro.add(new RgbColor(54,96,146));
		colorOscuro.add(new RgbColor(22,54,92));
		
		colorClaro.add(new RgbColor(255,102,0));
		colorOscuro.add(new RgbColor(153,0,0));
		
		colorClaro.add(new RgbColor(54,96,146));
		colorOscuro.add(new RgbColor(22,54,92));
		
		colorClaro.add(new RgbColor(51,204,51));
		colorOscuro.add(new RgbColor(0,153,0));
		
		Integer numColor = -1;
		for (int i = 0; i < numSumasAseguradas; i++) {
			numColor +=1;
			// Colours cycle per sum through indexes 0 to 3, so the fifth sum uses index 0 again.
			if (numColor > 3) {numColor = 0;}
			Integer ultimaCelda = 0;
			// TABLA EDAD
			tblEdades.add(genSubs.CreaTablaEstandar(anchoColumna,altoPag));
			tblEdades.get(i).getColumns().add(anchoColumna);
			// SEPARACIÓN ENTRE COLUMNA DE EDAD Y TABLA
			tblEdades.get(i).getColumns().getColumn2(0).getCellDefault().getBorder().getRight().setWidth(.5f);
			for (int j = edadInicial;j <= edadFinal;j++) {
				// RENGLÓN EDAD
				renEdades = genSubs.CreaRenglonEstandar(tblEdades.get(i),fontSize);
				renEdades.getCellDefault().setAlign(TextAlign.CENTER);
				renEdades.getCellDefault().setBackgroundColor(colorClaro.get(numColor));
				renEdades.getCellDefault().setTextColor(colorBlanco);
				if(j%2 == 0) {
				}
				renEdades.getCells().add(String.valueOf(j));
			}	
			// TITULO TARIFARIO
			// NOTA: EN PRINCIPIO NO VEN TODOS LOS ROWS PERO LA CELDA TIENE LA MISMA ALTURA QUE UNA
			// CELDA QUE TIENE TEXTO, EL TÍTULO LO AJUSTO DESDE EL PRIMER RENGLÓN QUE SÍ ES VISIBLE
			tblTitTarifario.add(genSubs.CreaTablaEstandar(anchoPag,100f));
			// The header has numCoberturas*2+1 columns: the age column plus one per coverage for
			// each sex. Columns at multiples of numCoberturas are 0.5 wider; with three coverages,
			// columns 3 and 6 grow to 30.5 to follow the half-point gaps between the tables below.
			for (int k = 1; k <= (numCoberturas*2)+1; k++) {
				if (k%numCoberturas == 0) {
					tblTitTarifario.get(i).getColumns().add(anchoColumna + 0.5f);
				}
				else {
					tblTitTarifario.get(i).getColumns().add(anchoColumna);
				}
			}
			// Sum shown in this sum's header, counted from the main range. The EG and CR headings
			// work out their own values further down.
			Integer sumaActual = sumaInicial+i*sumaIncremento;
			Boolean continuar = true;
			// Header rows are numbered 1 to 7. Rows 2 and 3 appear only when AP or GFH is checked,
			// and row 4 only when an ordinary coverage drives the sums.
			for (int k = 1; k <= 7; k++) {
				continuar = true;
				if (k==6) {
					continuar = false;
				}
				else if (k==2 || k==3) {
					if (chkAP.isSelected() || chkGFH.isSelected()) {
						continuar = true;
					}
					else {
						continuar = false;
					}
				}
				if (k==4 && !hayOtrasCob) {
					continuar = false;
				}
				if (continuar) {
				renTitTarifario = genSubs.CreaRenglonEstandar(tblTitTarifario.get(i),fontSize);
					switch (k) {
					case 1:
						// [1] -------- TITULO -----------	
						renTitTarifario.getCells().add("Prima Quincenal. Extraprimas: " + met99Datos.txtSuscripcion,numCoberturas*2+1);
						renTitTarifario.getCellDefault().setFontSize(10);
						renTitTarifario.getCellDefault().getBorder().getBottom().setWidth(.5f);
						renTitTarifario.getCellDefault().setBackgroundColor(colorClaro.get(numColor));
						renTitTarifario.getCellDefault().setTextColor(colorBlanco);
						renTitTarifario.getCellDefault().getBorder().getBottom().setLineStyle(LineStyle.getDots());
						renTitTarifario.getCellDefault().getBorder().getBottom().setColor(colorBlanco);
					break;
					case 2:
						// [2] -------- ENCABEZADO --------
						renTitTarifario.getCellDefault().setAlign(TextAlign.CENTER);
						renTitTarifario.getCellDefault().setBackgroundColor(colorClaro.get(numColor));
						renTitTarifario.getCellDefault().setTextColor(colorBlanco);
						if(chkAP.isSelected()) {
							renTitTarifario.getCellDefault().setBackgroundColor(colorClaro.get(numColor));
							renTitTarifario.getCellDefault().setTextColor(colorBlanco);
						  	// The AP basic premium is rate times sum divided by 24,000, which is
						  	// dividing by 1,000 and then by the 24 fortnights. For example, a rate
						  	// of 3 and a sum of 80,000 give 10. When esVida360 is set, blanks are
						  	// printed instead.
						  	Double valorTemp = met99Datos.tarAPbasicoConPFT*met99Datos.sumaAPbasico/24000.0;
						  	valorTemp = genSubs.Redondea(valorTemp,0);
						  	if (met99Datos.esVida360) {
						  		renTitTarifario.getCells().add(" ", 2);
							    renTitTarifario.getCells().add(" ", 1);
						  	}
						  	else {
							    renTitTarifario.getCells().add("AP Básico: ", 2);
							    renTitTarifario.getCells().add(genSubs.FormatoNumDouble("###",valorTemp), 1);
						  	}
						}
						else {
						    renTitTarifario.getCells().add(" ", 2);
						    renTitTarifario.getCells().add(" ", 1);
						}
						if (chkGFH.isSelected()) {
							renTitTarifario.getCells().add("GFH", 1);
							renTitTarifario.getCells().add("1 Hijo", 1);
							renTitTarifario.getCells().add("2 Hijos", 1);
							renTitTarifario.getCells().add("3 Hijos", 1);
							renTitTarifario.getCells().add(" ", numCoberturas*4+1-8);
						}
						else {
							renTitTarifario.getCells().add(" ", 1);
							renTitTarifario.getCells().add(" ", 1);
							renTitTarifario.getCells().add(" ", 1);
							renTitTarifario.getCells().add(" ", 1);
						}
					break;
					case 3:
						// [3] -------- ENCABEZADO --------
						renTitTarifario.getCellDefault().setAlign(TextAlign.CENTER);
						renTitTarifario.getCellDefault().setBackgroundColor(colorClaro.get(numColor));
						renTitTarifario.getCellDefault().setTextColor(colorBlanco);
					    Integer valorTempSuma;
						// The GFH sum follows the same 35% and min/max rules as
						// CalculaPrimasTarifario, but it is based on this header's sumaActual.
						if(0.35*sumaActual < met99Datos.sumaMin.get(genSubs.IndiceCob("GFH"))) {
							valorTempSuma = 0;
						} 
						else {
						  if (optGFminima.isSelected()) {
							  valorTempSuma = met99Datos.sumaMin.get(genSubs.IndiceCob("GFH"));
						  }
						  else {
							  valorTempSuma  = (int) (((0.35*sumaActual) + 0.5));		
							  if (valorTempSuma > met99Datos.sumaMax.get(genSubs.IndiceCob("GFH"))) {
								  valorTempSuma = met99Datos.sumaMax.get(genSubs.IndiceCob("GFH"));
							  }
							  if(valorTempSuma < met99Datos.sumaMin.get(genSubs.IndiceCob("GFH"))) {
								  valorTempSuma = 0;
							  }
						  }							    						    
						}
						// Sets the calculation age to 15 and loads rates with CargaTarifasMet99
						// for every product, so the GFH children premiums in the header do not
						// depend on the table ages.
						met99Datos.edadCalculoTitular = 15;
						tablas.CargaTarifasMet99();		
						// Each children premium is a rate times the GFH sum divided by 24,000,
						// then rounded. For example, a rate of 12 on 35,000 gives 17.5 before
						// rounding.
						Double primaGFH1  = genSubs.Redondea(met99Datos.tarGFH1*valorTempSuma/24000.0,0);
						Double primaGFH2  = genSubs.Redondea(met99Datos.tarGFH2*valorTempSuma/24000.0,0);
						Double primaGFH3  = genSubs.Redondea(met99Datos.tarGFH3*valorTempSuma/24000.0,0);
					    if(chkAP.isSelected()) {
						    renTitTarifario.getCells().add("AP Extra: ", 2);
						  	renTitTarifario.getCells().add(genSubs.FormatoNumDouble("###",met99Datos.tarAPextraConPFT*met99Datos.sumaAPextra/24000.0), 1);
					    }
					    else {
						    renTitTarifario.getCells().add(" ", 2);
						    renTitTarifario.getCells().add(" ", 1);
					    }
					    if (chkGFH.isSelected()) {
							renTitTarifario.getCells().add(genSubs.FormatoNumInteger("###,###",valorTempSuma), 1);
							renTitTarifario.getCells().add(genSubs.FormatoNumDouble("###",primaGFH1), 1);
							renTitTarifario.getCells().add(genSubs.FormatoNumDouble("###",primaGFH2), 1);
							renTitTarifario.getCells().add(genSubs.FormatoNumDouble("###",primaGFH3), 1);
							renTitTarifario.getCells().add(" ", numCoberturas*4+1-8);
					    }
					    else {
						    renTitTarifario.getCells().add(" ", 1);
						    renTitTarifario.getCells().add(" ", 1);
						    renTitTarifario.getCells().add(" ", 1);
						    renTitTarifario.getCells().add(" ", 1);
						    renTitTarifario.getCells().add(" ", numCoberturas*4+1-8);
					    }
					    renTitTarifario.getCellDefault().getBorder().getBottom().setWidth(.5f);
					    renTitTarifario.getCellDefault().getBorder().getBottom().setLineStyle(LineStyle.getDots());
					    renTitTarifario.getCellDefault().getBorder().getBottom().setColor(colorBlanco);
					break;
					case 4:
						renTitTarifario.getCellDefault().setBackgroundColor(colorClaro.get(numColor));
						renTitTarifario.getCellDefault().setTextColor(colorBlanco);
					    renTitTarifario.getCellDefault().getBorder().getBottom().setLineStyle(LineStyle.getDots());
					    renTitTarifario.getCellDefault().getBorder().getBottom().setColor(colorBlanco);
					    renTitTarifario.getCells().add("",1);					    
					    renTitTarifario.getCells().getCell2(0).getBorder().getRight().setWidth(0f);
					    renTitTarifario.getCells().getCell2(0).getBorder().getLeft().setWidth(0f);
					    renTitTarifario.getCells().getCell2(0).getBorder().getTop().setWidth(0f);    
						// The "Suma Asegurada" heading follows an empty cell whose borders are
						// removed so it sits over the age column.
						renTitTarifario.getCells().add("Suma Asegurada: " + genSubs.FormatoNumInteger("###,###", sumaActual), numCoberturas *4);
						renTitTarifario.getCellDefault().setAlign(TextAlign.CENTER);
						renTitTarifario.getCellDefault().setFontSize(fontSize +1);
					    renTitTarifario.getCellDefault().getBorder().getBottom().setWidth(.25f);
					    break;
					case 5:
						// [5] -------- TITULO -----------
						renTitTarifario.getCellDefault().setBackgroundColor(colorOscuro.get(numColor));
						renTitTarifario.getCellDefault().setTextColor(colorBlanco);
						renTitTarifario.getCells().add("Sexo",1);
						// ANCHO, COLOR Y ESPACIO DE BORDERES
						renTitTarifario.getCells().getCell2(0).getBorder().getRight().setWidth(.5f);
						renTitTarifario.getCells().getCell2(0).getBorder().getRight().setLineStyle(LineStyle.getDots());
						renTitTarifario.getCells().getCell2(0).getBorder().getRight().setColor(colorBlanco);
					    renTitTarifario.getCells().getCell2(0).getBorder().getLeft().setWidth(0f);
					    renTitTarifario.getCells().getCell2(0).getBorder().getTop().setWidth(0f);
						// AGREGA CELDA
						renTitTarifario.getCells().add("Hombre", numCoberturas);
						// ANCHO, COLOR Y ESPACIO DE BORDERES
						renTitTarifario.getCells().getCell2(1).getBorder().getRight().setWidth(.5f);
					    renTitTarifario.getCells().getCell2(1).getBorder().getLeft().setWidth(0f);
					    renTitTarifario.getCells().getCell2(1).getBorder().getTop().setWidth(0f);
					    renTitTarifario.getCells().getCell2(1).getBorder().getRight().setLineStyle(LineStyle.getDots());
					    renTitTarifario.getCells().getCell2(1).getBorder().getRight().setColor(colorBlanco);
					    renTitTarifario.getCellDefault().setAlign(TextAlign.CENTER);
						// AGREGA CELDA
						renTitTarifario.getCells().add("Mujer", numCoberturas);
					    renTitTarifario.getCellDefault().getBorder().getBottom().setWidth(.25f);
					    renTitTarifario.getCellDefault().getBorder().getBottom().setLineStyle(LineStyle.getDots());
					    renTitTarifario.getCellDefault().getBorder().getBottom().setColor(colorBlanco);
					break;
					case 6:					
						// [6] -------- TITULO -----------
						renTitTarifario.getCellDefault().setBackgroundColor(colorClaro.get(numColor));
						renTitTarifario.getCellDefault().setTextColor(colorBlanco);
						// AGREGA CELDA
						renTitTarifario.getCells().add("Hábito",1);
						// ANCHO, COLOR Y ESPACIO DE BORDERES
						renTitTarifario.getCells().getCell2(0).getBorder().getRight().setWidth(.5f);
					    renTitTarifario.getCells().getCell2(0).getBorder().getLeft().setWidth(0f);
					    renTitTarifario.getCells().getCell2(0).getBorder().getTop().setWidth(0f);
					    renTitTarifario.getCells().getCell2(0).getBorder().getRight().setLineStyle(LineStyle.getDots());
					    renTitTarifario.getCells().getCell2(0).getBorder().getRight().setColor(colorBlanco);
					    renTitTarifario.getCellDefault().setAlign(TextAlign.CENTER);
						// AGREGA CELDA
						renTitTarifario.getCells().add("Fumador",numCoberturas);
						// ANCHO, COLOR Y ESPACIO DE BORDERES
						renTitTarifario.getCells().getCell2(1).getBorder().getRight().setWidth(.5f);
					    renTitTarifario.getCells().getCell2(1).getBorder().getLeft().setWidth(0f);
					    renTitTarifario.getCells().getCell2(1).getBorder().getTop().setWidth(0f);
					    renTitTarifario.getCells().getCell2(1).getBorder().getRight().setLineStyle(LineStyle.getDots());
						renTitTarifario.getCells().getCell2(1).getBorder().getRight().setColor(colorBlanco);
					    renTitTarifario.getCells().add(" No Fumador",numCoberturas);
						// ANCHO, COLOR Y ESPACIO DE BORDERES
						renTitTarifario.getCells().getCell2(2).getBorder().getRight().setWidth(.5f);
					    renTitTarifario.getCells().getCell2(2).getBorder().getLeft().setWidth(0f);
					    renTitTarifario.getCells().getCell2(2).getBorder().getTop().setWidth(0f);
					    renTitTarifario.getCells().getCell2(2).getBorder().getRight().setLineStyle(LineStyle.getDots());
						renTitTarifario.getCells().getCell2(2).getBorder().getRight().setColor(colorBlanco);
					    renTitTarifario.getCells().add("Fumador",numCoberturas);
						// ANCHO, COLOR Y ESPACIO DE BORDERES
						renTitTarifario.getCells().getCell2(3).getBorder().getRight().setWidth(.5f);
					    renTitTarifario.getCells().getCell2(3).getBorder().getLeft().setWidth(0f);
					    renTitTarifario.getCells().getCell2(3).getBorder().getTop().setWidth(0f);
						// AGREGA CELDA
						renTitTarifario.getCells().add(" No Fumador",numCoberturas);
					    renTitTarifario.getCellDefault().getBorder().getBottom().setWidth(.25f);
					    renTitTarifario.getCellDefault().getBorder().getBottom().setLineStyle(LineStyle.getDots());
					    renTitTarifario.getCellDefault().getBorder().getBottom().setColor(colorBlanco);
					    renTitTarifario.getCells().getCell2(3).getBorder().getRight().setLineStyle(LineStyle.getDots());
						renTitTarifario.getCells().getCell2(3).getBorder().getRight().setColor(colorBlanco);
					break;

					case 7:					
						// [7] -------- TITULO -----------
						DefineSumaGF(sumaActual);
						if (hayEG) {
							// The EG and CR sums shown for header i use the same i-th step as the
							// EG and CR sums computed in TarifarioMet99.
							sumaEG = genSubs.FormatoNumInteger("###,###",sumaInicialEG+sumaIncrementoEG*i);
						} 
						else {
							sumaEG = "";
						}
						if (hayCR) {
							sumaCR = genSubs.FormatoNumInteger("###,###", sumaInicialCR+sumaIncrementoCR*i);
						}
						else {
							sumaCR = "";
						}
						if (hayPHT) {
							sumaPHT = "1,000";
						}
						else {
							sumaPHT = "";
						}
						if (hayPHX) {
							sumaPHX = "1,000";
						}
						else {
							sumaPHX = "";
						}
						// Pass 0 writes the men headings after a "Cob." cell over the age column,
						// and pass 1 writes the women headings.
						for (int n = 0; n < 2; n++) {
							renTitTarifario.getCellDefault().setBackgroundColor(colorClaro.get(numColor));
							renTitTarifario.getCellDefault().setTextColor(colorBlanco);
							if (n == 0) {
								// AGREGA CELDA
								renTitTarifario.getCells().add("Cob.",1);
								// ANCHO, COLOR Y ESPACIO DE BORDERES
								renTitTarifario.getCells().getCell2(0).getBorder().getRight().setWidth(.5f);
							    renTitTarifario.getCells().getCell2(0).getBorder().getLeft().setWidth(0f);
							    renTitTarifario.getCells().getCell2(0).getBorder().getTop().setWidth(0f);
							    renTitTarifario.getCells().getCell2(0).getBorder().getBottom().setWidth(0f);
							    renTitTarifario.getCells().getCell2(0).getBorder().getRight().setLineStyle(LineStyle.getDots());
							    renTitTarifario.getCells().getCell2(0).getBorder().getRight().setColor(colorBlanco);
							}
							for (int m = 0; m < numCoberturas; m++) {
								// Funeral, EG, CR and PH headings add their sum to the name. All
								// other coverages show the name alone.
								if ( 	nombreCobertura.get(m).equals("GFT") ||
										nombreCobertura.get(m).equals("GFC") ||
										nombreCobertura.get(m).equals("GFH") ||
										nombreCobertura.get(m).equals("GFX") ) {
									renTitTarifario.getCells().add(nombreCobertura.get(m) + " " + sumaGF);		
								}
								else if ( 	nombreCobertura.get(m).equals("EGT") ||
											nombreCobertura.get(m).equals("CRT") ||
											nombreCobertura.get(m).equals("EGX") ||
											nombreCobertura.get(m).equals("CRX") ) {
									if (nombreCobertura.get(m).equals("EGT") || nombreCobertura.get(m).equals("EGX")) {
										renTitTarifario.getCells().add(nombreCobertura.get(m) + " " + sumaEG);
									}
									else {
										renTitTarifario.getCells().add(nombreCobertura.get(m) + " " + sumaCR);
									}
								}
								else if ( 	nombreCobertura.get(m).equals("PHT") ||
											nombreCobertura.get(m).equals("PHX") ) {
									renTitTarifario.getCells().add(nombreCobertura.get(m) + " " + (nombreCobertura.get(m).equals("PHT") ? sumaPHT : sumaPHX));
								}
								else {
									renTitTarifario.getCells().add(nombreCobertura.get(m));
								}
								// ultimaCelda counts the coverage cells added. Because "Cob." is
								// cell 0, after pass 0 it points to the last men cell, which gets
								// a dotted right border. For example, with three coverages that is
								// cell 3, and after pass 1 it is cell 6.
								ultimaCelda += 1;
							}
							if (n<3) {
								renTitTarifario.getCells().getCell2(ultimaCelda).getBorder().getRight().setWidth(.5f);
							    renTitTarifario.getCells().getCell2(ultimaCelda).getBorder().getRight().setLineStyle(LineStyle.getDots());
							    renTitTarifario.getCells().getCell2(ultimaCelda).getBorder().getRight().setColor(colorBlanco);
							    renTitTarifario.getCells().getCell2(ultimaCelda).getBorder().getLeft().setWidth(0f);
								renTitTarifario.getCells().getCell2(ultimaCelda).getBorder().getTop().setWidth(0f);
								renTitTarifario.getCells().getCell2(ultimaCelda).getBorder().getBottom().setWidth(0f);
							}
						}
					    renTitTarifario.getCellDefault().setAlign(TextAlign.CENTER);
					break;
					}
				}
			}
		}
		// TABLAS DE TARIFARIO
		for (int i = 0; i < numTablas; i++) {
			// One rate table per sex and sum. Each has one column per coverage and one row per
			// age, prefilled with "-" so cells outside an age range keep the dash.
			tblTarifario.add(genSubs.CreaTablaEstandar(anchoPag,altoPag));
			for (int j = 1; j <= numCoberturas; j++) {
				tblTarifario.get(i).getColumns().add(anchoColumna);
				// The last column gets a half-point right border on every table except each fourth
				// one (i = 3, 7, ...).
				if(j == numCoberturas && (i+1)%4 != 0) {
					tblTarifario.get(i).getColumns().getColumn2(j-1).getCellDefault().getBorder().getRight().setWidth(.5f);
				}
			}
			for (int j = edadInicial;j <= edadFinal;j++) {
				// RENGLÓN EDAD
				renTarifario = genSubs.CreaRenglonEstandar(tblTarifario.get(i),fontSize);
				renTarifario.getCellDefault().setAlign(TextAlign.CENTER);
				// Even ages get a light grey background, giving alternating row bands.
				if(j%2 == 0) {
					renTarifario.getCellDefault().setBackgroundColor(RgbColor.getLightGrey());
				}
				for (int k = 1; k <= numCoberturas; k++) {
					renTarifario.getCells().add("-",1);
				}
			}
		}
	}
		
	/**
	 * Sets the GF sum text shown in the header for a given sum, using the same 35% and min/max
	 * rules as CalculaPrimasTarifario. When productoSeleccionado equals the single product code
	 * tested here, the GFC limits apply; any other product uses the GFA limits. A result of 0 is
	 * shown as a dashed placeholder.
	 */
	private void DefineSumaGF(Integer suma) {
		Integer valorTemp = 0;
		if (met99Datos.productoSeleccionado.equals("PT20")) {
			if(0.35*suma < met99Datos.sumaMin.get(genSubs.IndiceCob("GFC"))) {
				valorTemp = 0;
			} 
			else {
			  if (optGFminima.isSelected()) {
				  valorTemp = met99Datos.sumaMin.get(genSubs.IndiceCob("GFC"));
			  }
			  else {
				  valorTemp  = (int) (((0.35*suma) + 0.5));		
				  if (valorTemp > met99Datos.sumaMax.get(genSubs.IndiceCob("GFC"))) {
					  valorTemp = met99Datos.sumaMax.get(genSubs.IndiceCob("GFC"));
				  }
				  if(valorTemp < met99Datos.sumaMin.get(genSubs.IndiceCob("GFC"))) {
					  valorTemp = 0;
				  }
			  }							    						    
			}
		}
		else {
			if(0.35*suma < met99Datos.sumaMin.get(genSubs.IndiceCob("GFA"))) {
				valorTemp = 0;
			} 
			else {
			  if (optGFminima.isSelected()) {
				  valorTemp = met99Datos.sumaMin.get(genSubs.IndiceCob("GFA"));
			  }
			  else {
				  valorTemp  = (int) (((0.35*suma) + 0.5));		
				  if (valorTemp > met99Datos.sumaMax.get(genSubs.IndiceCob("GFA"))) {
					  valorTemp = met99Datos.sumaMax.get(genSubs.IndiceCob("GFA"));
				  }
				  if(valorTemp < met99Datos.sumaMin.get(genSubs.IndiceCob("GFA"))) {
					  valorTemp = 0;
				  }
			  }							    						    
			}
		}
		if (valorTemp > 0) {
			sumaGF = genSubs.FormatoNumInteger("###,###",valorTemp);
		}
		else {
			sumaGF = "    ------";
		}
	}

	private void DefineSumaCRyEG(Integer suma) {
				
	}

	/**
	 * Lays the finished tables onto pages, left to right, with a header, an age column and two
	 * rate tables per sum. It decides how many sums fit on a page and centres them. When a sum no
	 * longer fits, it starts a new page and recentres, using fewer sums if fewer are left. It then
	 * draws and opens the file.
	 */
	private void EscribeTarifario() {
		Float currentX = 0f;
		Float currentY = 40f;
		
		Integer indexTbl = 0;
		Integer tablasPorSuma = numTablas / numSumasAseguradas;  // UNA TABLA POR SEXO
		// Width of one sum: the age column plus one men table and one women table.
		Float anchoDeTablaPorSuma = tblEdades.get(0).getVisibleWidth() + tblTarifario.get(0).getVisibleWidth() * 2;
		// CALCULA CUÁNTAS SUMAS CABEN POR PÁGINA
		Integer numSumasPorPag = 0;
		Float anchoTablasPorPag = 0f;
		// Counts how many sums have cumulative widths below anchoPag. Suppose the age column is 30
		// and each table 90 (three coverages of 30), so a sum needs 210. With anchoPag 752, the
		// totals 210, 420 and 630 fit but 840 does not, so three sums fit per page.
		for (int i = 1; i <= numSumasAseguradas; i++) {
			anchoTablasPorPag += anchoDeTablaPorSuma;
			if (anchoTablasPorPag < anchoPag) {
				numSumasPorPag +=1;
			}
		}
		// Adds 5-point gaps between sums and centres the block. In the example above, 630 + 2*5 =
		// 640, so the first sum starts at (752-640)/2 = 56.
		Float anchoTotalSumasPorPag = (anchoDeTablaPorSuma * numSumasPorPag) + 5 * (numSumasPorPag - 1);
		Float posicionInicialX = (anchoPag - anchoTotalSumasPorPag)/2;
		currentX = posicionInicialX;
		Integer numSumasEscritas = 0;
		// ESCRIBE TABLAS
		for (int s = 0; s < numSumasAseguradas; s++) {
			Float espacioLibre = anchoPag - currentX;
			Float espacioNecesario = (tblTarifario.get(indexTbl).getVisibleWidth() * 2) + 5;
			currentY = 40f;
			// When the two rate tables plus a gap no longer fit to the right of currentX, later
			// tables go on a fresh page. A full page of sums returns to the first x, and a shorter
			// last group is centred on its own width.
			if (espacioLibre < (espacioNecesario)) {
				PaginaNueva();
				if (numSumasAseguradas-numSumasEscritas >= numSumasPorPag) {
					currentX = posicionInicialX;
				}
				else {
					currentX = (anchoPag - ((numSumasAseguradas-numSumasEscritas) * anchoDeTablaPorSuma))/2;
				}
			    currentY = 40f;			    
			}
			tblTitTarifario.get(s).setX(currentX);
			tblTitTarifario.get(s).setY(currentY);
		    pagTarifario.getElements().add(tblTitTarifario.get(s));
		    // AVANZA LA COLUMNA DE EDAD
		    currentY += tblTitTarifario.get(s).getVisibleHeight();
			tblEdades.get(s).setX(currentX);
			tblEdades.get(s).setY(currentY);
		    pagTarifario.getElements().add(tblEdades.get(s));
		    // AVANZA LA PRIMER TABLA SEXO-HOMBRE
			currentX += tblEdades.get(s).getVisibleWidth() + .5f;
			for (int i = 0; i < tablasPorSuma; i++) {
				tblTarifario.get(indexTbl).setX(currentX);
				tblTarifario.get(indexTbl).setY(currentY);
			    pagTarifario.getElements().add(tblTarifario.get(indexTbl));			   
				currentX += tblTarifario.get(indexTbl).getVisibleWidth() + .5f;
				indexTbl += 1;
			}
			numSumasEscritas += 1;
			// Gap between sums. This is the 5 per gap used in the centring above.
			currentX += 5f;
		}
		DibujaPDF();
		AbreTarifario();
	}
	
	/**
	 * Writes the document to a product-specific file in the user's home folder. AbreTarifario
	 * builds the same name, so the two must stay in step.
	 */
	private void DibujaPDF() {
		String nombreArchivo = "";
		if (met99Datos.esVida360) {
			nombreArchivo = "TarifarioVida360.pdf";
		}
		else {
			if ("Met99".equals(met99Datos.productoSeleccionado)) {
				nombreArchivo = "TarifarioMet99.pdf";
			}
			else if ("Maestro20".equals(met99Datos.productoSeleccionado)){
				nombreArchivo = "TarifarioM20.pdf";
			}
			else {
				nombreArchivo = "TarifarioPT20.pdf";
			}
		}			
		errorPDF = false;
		String rutaUser = System.getProperty("user.home") + File.separator + nombreArchivo;
		Path pathArchivo = Paths.get(rutaUser);
		// An existing file is deleted before drawing. If the delete or draw throws IOException,
		// the user is asked to close the previous file and errorPDF is set.
		if (Files.exists(pathArchivo)) {
			try {
				Files.delete(pathArchivo);
				tarifarioDoc.draw(rutaUser);
			}catch (IOException x) {
				System.err.println(x);
				genSubs.MuestraMensaje("Por favor cierre la cotización anterior","TarifarioMet99");
				errorPDF = true;
			}
		}
		else {
			tarifarioDoc.draw(rutaUser);
			errorPDF = false;
		}
		
	}

	/**
	 * Every page shares the same dimensions. altoPag and anchoPag are recomputed from the page
	 * body, with anchoPag also reduced by both margins, and later layout measures against them.
	 */
	private void PaginaNueva() {
		pagTarifario = new Page(dimensions);
		tarifarioDoc.getPages().add(pagTarifario);
		numPag += 1;
		altoPag = pagTarifario.getDimensions().getBody().getHeight();
		anchoPag = pagTarifario.getDimensions().getBody().getWidth()-margenIzq-margenDer;
	}
	
	/**
	 * Resets the coverage selection flags and sums in met99Datos so values from an earlier run do
	 * not reach CalculaPrimas. It also sets ftpSel to 1 and optSuma to true.
	 */
	private void InicializaValores() {
		// INICIALIZA VALORES    	   	    
		met99Datos.selBIT = false;
		met99Datos.selCII = false;
		met99Datos.selCMA = false;
		met99Datos.selTIBA = false;
		met99Datos.selCAT = false;
		met99Datos.selGFA = false;
		met99Datos.selGE = false;
		met99Datos.selAP = false;
		met99Datos.selEG = false;
		met99Datos.selCR = false;
		met99Datos.selPHT = false;
		met99Datos.selBACY = false;
		met99Datos.selGFC = false;
		met99Datos.selBCAC = false;
		met99Datos.selGFH = false;
		// SUMAS ASEGURADAS
		met99Datos.sumaBIT = 0d;
		met99Datos.sumaCII = 0;
		met99Datos.sumaCMA = 0;
		met99Datos.sumaTIBA = 0;
		met99Datos.sumaCAT = 0;
		met99Datos.sumaGFA = 0;
		met99Datos.sumaGE = 0;
		met99Datos.sumaAP = 0;
		met99Datos.sumaEG = 0;
		met99Datos.sumaCR = 0;
		met99Datos.sumaPHT = 0;
		met99Datos.sumaBACY = 0;
		met99Datos.sumaGFC = 0;
		met99Datos.sumaBCAC = 0;
		met99Datos.sumaGFH = 0;
		met99Datos.primaExcedente = 0d;
		met99Datos.ftpSel = 1;
		met99Datos.optSuma = true;
	}
	
	/**
	 * Sets txtInicio to "PrimeraVez" and shows the start screen in the same window, found through
	 * imgInicio's scene.
	 */
	public void RegresaInicio() {
		met99Datos.txtInicio = "PrimeraVez";
		stage = (Stage)imgInicio.getScene().getWindow();
		MostrarVentana("Teltalin.fxml");
	}
	
	/**
	 * Flags the return from this screen, clears the companion lists with numComp 0, and shows the
	 * personal data screen in the same window.
	 */
	public void RegresaDatosPersonales() {
		met99Datos.regresaDeTarifario = true;
		met99Datos.numComp = 0;
		BorraDatosComp();
		stage = (Stage)imgInicio.getScene().getWindow();
		MostrarVentana("Met99DPer.fxml");
	}
	
	private void MostrarVentana(String nombreVentana) {
		genSubs.MuestraVentana(stage, nombreVentana);
	}

	/**
	 * Reads and checks every input, collecting all messages in msgError. The range checks run only
	 * when every field parsed and the coverage count is valid, because a failed field reads as 0.
	 */
	private void ValidaDatos() {
		hayError = false;
		msgError = "";
		hayEG = false;
		hayCR = false;
		
		// Either the insured's or the companion's EG (or CR) box makes the EG (or CR) range fields
		// required.
		if (chkEG.isSelected() || chkEGcomp.isSelected()) {
			hayEG = true;
		}
	  	if (chkCR.isSelected() || chkCRcomp.isSelected()) {
	  		hayCR = true;
	  	}
		
		sumaInicial = 0;
		sumaFinal = 0;
		sumaIncremento = 0;
		sumaInicialEG = 0;
		sumaFinalEG = 0;
		sumaIncrementoEG = 0;
		sumaInicialCR = 0;
		sumaFinalCR = 0;	
		sumaIncrementoCR = 0;

		// Commas are removed first, so values written back as 100,000 parse again.
		sumaInicial = ValidaSuma(genSubs.QuitaComas(sumaIni.getText()),"Suma inicial incorrecta");
		sumaFinal = ValidaSuma(genSubs.QuitaComas(sumaFin.getText()),"Suma final incorrecta");
		sumaIncremento = ValidaSuma(genSubs.QuitaComas(sumaInc.getText()),"Suma incremento incorrecta");
		edadInicial = ValidaSuma(genSubs.QuitaComas(edadIni.getText()),"Edad inicial incorrecta");
		edadFinal = ValidaSuma(genSubs.QuitaComas(edadFin.getText()),"Edad final incorrecta");
		if (hayEG) {
			sumaInicialEG = ValidaSuma(genSubs.QuitaComas(sumaIniEG.getText()),"Suma inicial EG incorrecta");
			sumaFinalEG = ValidaSuma(genSubs.QuitaComas(sumaFinEG.getText()),"Suma final EG incorrecta");
			sumaIncrementoEG = ValidaSuma(genSubs.QuitaComas(sumaIncEG.getText()),"Suma incremento EG incorrecta");
		}
		if (hayCR) {
			sumaInicialCR = ValidaSuma(genSubs.QuitaComas(sumaIniCR.getText()),"Suma inicial CR incorrecta");
			sumaFinalCR = ValidaSuma(genSubs.QuitaComas(sumaFinCR.getText()),"Suma final CR incorrecta");
			sumaIncrementoCR = ValidaSuma(genSubs.QuitaComas(sumaIncCR.getText()),"Suma incremento CR incorrecta");
		}
		// Also fills idCobertura and nombreCobertura and sets numCoberturas, which DefineDocumento
		// and DefineTablas read.
		DeterminaCoberturasSeleccionadas();
		if (!hayError) {
			if(edadInicial < 15 || edadInicial > 80) {
				hayError = true;
				msgError = msgError + "Edad inicial fuera de rango.\rLas edades deben estar entre 15 y 70.\r";
			}
			if(edadFinal < 15 || edadFinal > 80) {
				hayError = true;
				msgError = msgError + "Edad final fuera de rango.\rLas edades deben estar entre 15 y 70.\r";
			}
			if(edadInicial > edadFinal) {
				hayError = true;
				msgError = msgError + "Edad inicial mayor que edad finalo.\r";
			}
			// Each range that drives the tables needs a positive increment and a start no greater
			// than its end.
			if(sumaIncremento <= 0 || sumaInicial > sumaFinal) {
				hayError = true;
				msgError = msgError + "Rango de sumas incorrecto.\r";
			}
			if(hayEG && (sumaIncrementoEG <= 0 || sumaInicialEG > sumaFinalEG)) {
				hayError = true;
				msgError = msgError + "Rango de sumas EG incorrecto.\r";
			}
			if(hayCR && (sumaIncrementoCR <= 0 || sumaInicialCR > sumaFinalCR)) {
				hayError = true;
				msgError = msgError + "Rango de sumas CR incorrecto.\r";
			}
			// The EG start and end must both lie from 30,000 to 100,000, and the CR ones from
			// 15,000 to 30,000.
			if (hayEG) {
				if( sumaInicialEG < 30000 || sumaInicialEG > 100000) {
					hayError = true;
					msgError = msgError + "Suma inicial EG fuera de rango.\r";
				}
			}
			if (hayEG) {
				if( sumaFinalEG < 30000 || sumaFinalEG > 100000) {
					hayError = true;
					msgError = msgError + "Suma final EG fuera de rango.\r";
				}
			}
			if (hayCR) {
				if( sumaInicialCR < 15000 || sumaInicialCR > 30000) {
					hayError = true;
					msgError = msgError + "Suma inicial CR fuera de rango.\r";
				}
			}		
			if (hayCR) {
				if( sumaFinalCR < 15000 || sumaFinalCR > 30000) {
					hayError = true;
					msgError = msgError + "Suma final CR fuera de rango.\r";
				}
			}
			// When the occupation has a cap, neither the start nor the end sum may exceed it. The
			// message quotes the cap.
			if ( met99Datos.sumaLimitada && ( sumaInicial > met99Datos.impSumaLimitada || sumaFinal > met99Datos.impSumaLimitada)) {
				hayError = true;
				msgError = msgError + "Suma máxima para esta ocupación: " + met99Datos.impSumaLimitada + "\r";
			}
		}
	}
	
	/**
	 * Returns the parsed integer. For empty or non-integer text it returns 0, sets hayError and
	 * appends errorTxt, so later arithmetic sees a number and not null.
	 */
	private Integer ValidaSuma(String valorTxt, String errorTxt) {
		Integer valorInt = 0;
		if(!genSubs.EsNumeroEntero(valorTxt) || valorTxt.isEmpty()) {
			hayError = true;
			msgError = msgError + errorTxt;
		}
		else {
			valorInt = Integer.parseInt(valorTxt);
		}
		return valorInt;
	}

	/**
	 * The checkbox order here fixes the column order in every table. AP and GFH are never columns;
	 * they show in header rows 2 and 3 instead.
	 */
	private void DeterminaCoberturasSeleccionadas() {
		numCoberturas = 0;
		idCobertura.clear();
		nombreCobertura.clear();
		if (chkBAS.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("BAS");					
			nombreCobertura.add("BAS");
		}
		if (chkCII.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("CII");
			nombreCobertura.add("CII");
		}
		if (chkCMA.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("CMA");
			nombreCobertura.add("CMA");
		}
		if (chkTIBA.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("TIBA");
			nombreCobertura.add("TIBA");
		}
		if (chkCAT.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("CAT");
			nombreCobertura.add("CAT");
		}
		if (chkGF.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("GF");
			nombreCobertura.add("GFT");
		}
		if (chkGE.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("GE");
			nombreCobertura.add("GE");
		}
		if (chkEG.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("EG");
			nombreCobertura.add("EGT");
		}
		if (chkCR.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("CR");
			nombreCobertura.add("CRT");
		}
		if (chkBACY.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("BACY");
			nombreCobertura.add("BACY");
		}
		if (chkGFC.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("GFC");
			nombreCobertura.add("GFC");
		}
		if (chkBAC.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("BAC");
			nombreCobertura.add("BAC");
		}
		if (chkBCAC.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("BCAC");
			nombreCobertura.add("CAX");
		}
		if (chkGFcomp.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("GFcomp");
			nombreCobertura.add("GFX");
		}		
		if (chkEGcomp.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("EGcomp");
			nombreCobertura.add("EGX");
		}		
		if (chkCRcomp.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("CRcomp");
			nombreCobertura.add("CRX");
		}
		if (chkPHT.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("PHT");
			nombreCobertura.add("PHT");
		}
		if (chkPHX.isSelected()) {
			numCoberturas += 1;
			idCobertura.add("PHX");
			nombreCobertura.add("PHX");
		}
		// Between one and six coverages must be chosen, otherwise the form is rejected.
		if (numCoberturas == 0) {
			hayError = true;
			msgError = msgError + "Seleccione al menos una cobertura";
		}
		if (numCoberturas > 6) {
			hayError = true;
			msgError = msgError + "Máximo 6 coberturas seleccionadas";
		}
	}

	/**
	 * Sets the flags that choose which range drives the sum loop. hayOtrasCob is true when any
	 * coverage other than EG, CR, PHT or PHX is checked, including AP and GFH, which are not
	 * columns.
	 */
	private void RevisaCoberturasSeleccionadas() {
		hayEG = false;
	  	hayCR = false;
	  	hayOtrasCob = false;
	  	hayPHT = false;
	  	hayPHX = false;
			
		if (chkEG.isSelected() || chkEGcomp.isSelected()) {
			hayEG = true;
		}
	  	if (chkCR.isSelected() || chkCRcomp.isSelected()) {
	  		hayCR = true;
	  	}
	  	if (chkPHT.isSelected()) {
	  		hayPHT = true;
	  	}
	  	if (chkBAS.isSelected() || chkCII.isSelected() || chkCMA.isSelected() || chkTIBA.isSelected()) {
			hayOtrasCob = true;
		}
		if (chkCAT.isSelected() || chkGF.isSelected() || chkGE.isSelected() || chkAP.isSelected()) {
			hayOtrasCob = true;
		}
		if (chkBACY.isSelected()) {
			hayOtrasCob = true;
		}
		if (chkGFC.isSelected() || chkGFH.isSelected() || chkGE.isSelected()  || chkBAC.isSelected()) {
			hayOtrasCob = true;
		}
		if (chkBCAC.isSelected() || chkGFcomp.isSelected()) {
			hayOtrasCob = true;
		}
	  	if (chkPHT.isSelected()) {
	  		hayPHT = true;
	  	}
	  	if (chkPHX.isSelected()) {
	  		hayPHX = true;
	  	}

	}

	/**
	 * Shows the EG and CR range fields only when an EG or CR box, for the insured or the
	 * companion, is checked.
	 */
	public void RevisaSiHayEGoCR() {
		if (chkEG.isSelected() || chkEGcomp.isSelected()) {
			lblSumaEG.setVisible(true);
			sumaIniEG.setVisible(true);
			sumaFinEG.setVisible(true);
			sumaIncEG.setVisible(true);
		}
		else {
			lblSumaEG.setVisible(false);
			sumaIniEG.setVisible(false);
			sumaFinEG.setVisible(false);
			sumaIncEG.setVisible(false);			
		}
	  	if (chkCR.isSelected() || chkCRcomp.isSelected()) {
	  		lblSumaCR.setVisible(true);
			sumaIniCR.setVisible(true);
			sumaFinCR.setVisible(true);
			sumaIncCR.setVisible(true);
	  	}
	  	else {
			lblSumaCR.setVisible(false);
			sumaIniCR.setVisible(false);
			sumaFinCR.setVisible(false);
			sumaIncCR.setVisible(false);			
	  	}
	}
	
	/**
	 * Chooses per-product visibility data, range fields, companion labels and logo, then shows or
	 * hides each coverage box and moves the visible ones to the product's positions.
	 */
	private void InicializaObjetos() {
		ctlVisible.clear();
		switch (met99Datos.productoSeleccionado) {
		case "Met99":
			if (met99Datos.esVida360) {
				ctlVisible = met99Datos.Vida360VisibleTar;				
			}
			else {
				ctlVisible = met99Datos.Met99VisibleTar;
			}
			lblSumaEG.setVisible(true);
			sumaIniEG.setVisible(true);
			sumaFinEG.setVisible(true);
			lblSumaCR.setVisible(true);
			sumaIniCR.setVisible(true);
			sumaFinCR.setVisible(true);
			lblConyuge.setVisible(true);
			lblHijos.setVisible(true);
			lblComp.setVisible(true);
			if (met99Datos.esVida360) {
				imgLogoProducto = new Image("Img/LogoMetLifeVida360.jpg");
				logoProducto.setImage(imgLogoProducto);
			}
			else {
				imgLogoProducto = new Image("Img/LogoMetLifeMet99.jpg");
				logoProducto.setImage(imgLogoProducto);
			}
			break;
		case "Maestro20":
			ctlVisible = met99Datos.Maestro20VisibleTar;
			lblSumaEG.setVisible(false);
			sumaIniEG.setVisible(false);
			sumaFinEG.setVisible(false);
			lblSumaCR.setVisible(false);
			sumaIniCR.setVisible(false);
			sumaFinCR.setVisible(false);
			lblConyuge.setVisible(false);
			lblHijos.setVisible(false);
			lblComp.setVisible(false);
			imgLogoProducto = new Image("Img/LogoMetLifeMaestro20.jpg");
			logoProducto.setImage(imgLogoProducto);
			break;
		case "PT20":
			ctlVisible = met99Datos.PT20VisibleTar;
			lblSumaEG.setVisible(false);
			sumaIniEG.setVisible(false);
			sumaFinEG.setVisible(false);
			lblSumaCR.setVisible(false);
			sumaIniCR.setVisible(false);
			sumaFinCR.setVisible(false);
			lblConyuge.setVisible(true);
			lblHijos.setVisible(true);
			lblComp.setVisible(true);
			imgLogoProducto = new Image("Img/LogoMetLifePT20.jpg");
			logoProducto.setImage(imgLogoProducto);
			break;
		}
		// chkBAS and chkPHT/chkPHX are not handled here. InicializaVentana sets the PH boxes.
		AsignaVisible(chkCII,"CII");
		AsignaVisible(chkCMA,"CMA");
		AsignaVisible(chkTIBA,"TIBA");
		AsignaVisible(chkCAT,"CAT");
		AsignaVisible(chkGF,"GF");
		AsignaVisible(chkGE,"GE");
		AsignaVisible(chkAP,"AP");
		AsignaVisible(chkEG,"EG");
		AsignaVisible(chkCR,"CR");
		AsignaVisible(chkBACY,"BACY");
		AsignaVisible(chkGFC,"GFC");
		AsignaVisible(chkGFH,"GFH");
		AsignaVisible(chkBAC,"BAC");
		AsignaVisible(chkBCAC,"BCAC");
		AsignaVisible(chkGFcomp,"GFcomp");
		AsignaVisible(chkEGcomp,"EGcomp");
		AsignaVisible(chkCRcomp,"CRcomp");
		PosicionaControles();
	}
	
	/**
	 * An entry of 1 shows the box; any other value hides it.
	 */
	private void AsignaVisible(CheckBox chkCob, String idCob) {
		Integer visible = ctlVisible.get(genSubs.IndiceCtlVisibleTar(idCob));
		if (visible == 1) {
			chkCob.setVisible(true);
		}
		else {
			chkCob.setVisible(false);
		}
	}
	
	/**
	 * Only visible boxes are moved, so hidden ones keep their layout positions. chkGF is looked up
	 * under the key "chkGFA".
	 */
	private void PosicionaControles() {
		ctlPosicionX.clear();
		ctlPosicionY.clear();
		switch (met99Datos.productoSeleccionado) {
		case "Met99":
			if (met99Datos.esVida360) {
				ctlPosicionX = met99Datos.Met99Xtar;
				ctlPosicionY = met99Datos.Met99Ytar;
			}
			else {
				ctlPosicionX = met99Datos.Met99Xtar;
				ctlPosicionY = met99Datos.Met99Ytar;
			}
			break;
		case "Maestro20":
			ctlPosicionX = met99Datos.Maestro20Xtar;
			ctlPosicionY = met99Datos.Maestro20Ytar;
			break;
		case "PT20":
			ctlPosicionX = met99Datos.PT20Xtar;
			ctlPosicionY = met99Datos.PT20Ytar;
			break;
		}
		if (chkCII.isVisible()) {
			Posicion(chkCII,"chkCII");
		}
		if (chkCMA.isVisible()) {
			Posicion(chkCMA,"chkCMA");
		}
		if (chkTIBA.isVisible()) {
			Posicion(chkTIBA,"chkTIBA");
		}
		if (chkCAT.isVisible()) {
			Posicion(chkCAT,"chkCAT");
		}
		if (chkGF.isVisible()) {
			Posicion(chkGF,"chkGFA");
		}
		if (chkGE.isVisible()) {
			Posicion(chkGE,"chkGE");
		}
		if (chkAP.isVisible()) {
			Posicion(chkAP,"chkAP");
		}
		if (chkEG.isVisible()) {
			Posicion(chkEG,"chkEG");
		}
		if (chkCR.isVisible()) {
			Posicion(chkCR,"chkCR");
		}
		if (chkBACY.isVisible()) {
			Posicion(chkBACY,"chkBACY");
		}
		if (chkGFC.isVisible()) {
			Posicion(chkGFC,"chkGFC");
		}
		if (chkGFH.isVisible()) {
			Posicion(chkGFH,"chkGFH");
		}
		if (chkBAC.isVisible()) {
			Posicion(chkBAC,"chkBAC");
		}
		if (chkBCAC.isVisible()) {
			Posicion(chkBCAC,"chkBCAC");
		}
		if (chkGFcomp.isVisible()) {
			Posicion(chkGFcomp,"chkGFcomp");
		}
		if (chkEGcomp.isVisible()) {
			Posicion(chkEGcomp,"chkEGcomp");
		}
		if (chkCRcomp.isVisible()) {
			Posicion(chkCRcomp,"chkCRcomp");
		}
	}
	
	/**
	 * X and Y come from parallel lists through the same index.
	 */
	private void Posicion(CheckBox ctlChk, String idChk) {
		ctlChk.layoutXProperty().setValue(ctlPosicionX.get(genSubs.IndiceCtlPosicionTar(idChk)));
		ctlChk.layoutYProperty().setValue(ctlPosicionY.get(genSubs.IndiceCtlPosicionTar(idChk)));
	}
				
	/**
	 * Opens the file just drawn with the system's default application, when the desktop API is
	 * supported. An IOException shows a message asking the user to install a PDF reader.
	 */
	private void AbreTarifario() {
		String nombreArchivo = "";
		if (met99Datos.esVida360) {
			nombreArchivo = "TarifarioVida360.pdf";
		}
		else {
			if ("Met99".equals(met99Datos.productoSeleccionado)) {
				nombreArchivo = "TarifarioMet99.pdf";
			}
			else if ("Maestro20".equals(met99Datos.productoSeleccionado)){
				nombreArchivo = "TarifarioM20.pdf";
			}
			else {
				nombreArchivo = "TarifarioPT20.pdf";
			}		
		}
		String rutaUser = System.getProperty("user.home") + File.separator + nombreArchivo;
		if (Desktop.isDesktopSupported()){
			try {
				Desktop.getDesktop().open(new File(rutaUser));
			} catch (IOException e) {
				genSubs.MuestraMensaje("Es necesario tener instalado Adobe Acrobat Reader","TarifarioMet99");
			}
		}		
	}	
	
	/**
	 * Hands exit handling to genSubs.Salir.
	 */
	public void Salir() {
		genSubs.Salir();
	}	
}
