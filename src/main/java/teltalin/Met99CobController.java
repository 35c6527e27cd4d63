/*
 * Drives the coverage screen: it shows, validates and stores each coverage's selection and sum,
 * computes premiums, and produces the quote. Three parallel control arrays (chk, txt, lbl) share
 * one index with idCob, and the Seleccion, Suma and Prima accessors map that id, plus a
 * complementary-person index, to fields or list entries of the shared Met99Datos. Setup fills the
 * controls, lays them out per product and disables coverages that do not apply. After that, typing
 * a sum runs the Met99Reglas rules for it and for the coverages that depend on it, and the
 * calculation buttons hand off to Met99Calcula. The actualizando flag stops handlers from reacting
 * while the code itself rewrites controls.
 */
package teltalin;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

/**
 * Pantalla de coberturas: selección de coberturas y sumas (reglas de Met99Reglas), cálculo de
 * primas, prima objetivo e impresión de la cotización. Todo se guarda en Met99Datos.
 */
public class Met99CobController implements Initializable {
    /**
     * Window used by MuestraVentana; each navigation method reads it from lblVersion's scene just
     * before switching screens.
     */
    Stage stage;
    Image imgLogoProducto;

    @FXML
    Label lblVersion;
    @FXML
    ImageView logoProducto;
    @FXML
    Label lblTitular;
    @FXML
    Label lblConyuge;
    @FXML
    Label lblSuscripcion;

    @FXML
    CheckBox chkBAS, chkBIT, chkCII, chkCMA, chkTIBA, chkCAT, chkGFA, chkGE, chkAP, chkEG, chkCR, chkPHT,
            chkBACY, chkGFC, chkBCAC, chkGFH,
            chkBACcomp, chkBCACcomp, chkAPcomp, chkGFcomp, chkEGcomp, chkCRcomp, chkPHX;
    @FXML
    TextField txtSumaBAS, txtSumaBIT, txtSumaCII, txtSumaCMA, txtSumaTIBA, txtSumaCAT, txtSumaGFA, txtSumaGE,
            txtSumaAP, txtSumaEG, txtSumaCR, txtSumaPHT, txtSumaBACY, txtSumaGFC, txtSumaBCAC, txtSumaGFH,
            txtSumaBACcomp, txtSumaBCACcomp, txtSumaAPcomp, txtSumaGFcomp, txtSumaEGcomp, txtSumaCRcomp, txtSumaPHX;
    @FXML
    Label lblPrimaBAS, lblPrimaBIT, lblPrimaCII, lblPrimaCMA, lblPrimaTIBA, lblPrimaCAT, lblPrimaGFA, lblPrimaGE,
            lblPrimaAP, lblPrimaEG, lblPrimaCR, lblPrimaPHT, lblPrimaBACY, lblPrimaGFC, lblPrimaBCAC, lblPrimaGFH,
            lblPrimaBACcomp, lblPrimaBCACcomp, lblPrimaAPcomp, lblPrimaGFcomp, lblPrimaEGcomp, lblPrimaCRcomp, lblPrimaPHX;

    //Complementarios
    @FXML
    ComboBox<String> cmbComp;
    @FXML
    ComboBox<String> cmbPlanAPcomp;

    //Opciones
    @FXML
    ComboBox<String> cmbFormaPago;
    @FXML
    RadioButton optNueva;
    @FXML
    RadioButton optIncremento;
    @FXML
    CheckBox chkFTP;
    @FXML
    CheckBox chkReparteSuma;
    @FXML
    ComboBox<String> cmbPlanAP;
    @FXML
    ComboBox<String> cmbNumHijos;
    @FXML
    TextField txtPrimaExcedente;
    @FXML
    TextField txtPrimaObjetivo;

    //Totales
    @FXML
    Label lblPrimaAnual;
    @FXML
    Label lblPrimaAnualConExc;
    @FXML
    Label lblPrimaFPago;

    /**
     * Singletons shared with the other screens, so whatever this controller writes to met99Datos
     * is what calculation, printing and the other screens read.
     */
    private Met99Datos met99Datos = Met99Datos.getInstance();
    private Met99Reglas met99Reglas = Met99Reglas.getInstance();
    private Met99Calcula met99Calcula = Met99Calcula.getInstance();
    private GenSubs genSubs = GenSubs.getInstance();

    /**
     * Ids de cobertura (claves de IndiceCob y SumaCobertura), en el orden de los controles. Los
     * controles se llaman "chk" + id. 0-11 titular, 12-14 cónyuge, 15 hijos, 16-22 complementario.
     */
    private final String[] idCob = {"BAS", "BIT", "CII", "CMA", "TIBA", "CAT", "GFA", "GE", "AP", "EG", "CR", "PHT",
            "BACY", "GFC", "BCAC", "GFH", "BACcomp", "BCACcomp", "APcomp", "GFcomp", "EGcomp", "CRcomp", "PHX"};
    /**
     * Reglas que dependen de la suma básica, en el orden en que dependen unas de otras.
     */
    private final String[] reglasTitular = {"CII", "CMA", "TIBA", "CAT", "GFA", "GE", "EG", "CR", "BACY", "GFC", "BCAC", "GFH"};
    /**
     * Complementary rules in dependency order; BACcomp and GFcomp come before BCACcomp, which
     * ValidaSuma also reapplies after either of them changes.
     */
    private final String[] reglasComp = {"BACcomp", "GFcomp", "BCACcomp", "APcomp", "EGcomp", "CRcomp"};
    /**
     * Filled in initialize in idCob order, so chk[k], txt[k] and lbl[k] all belong to coverage
     * idCob[k].
     */
    private CheckBox[] chk;
    private TextField[] txt;
    private Label[] lbl;
    /**
     * Per-product visibility flags and X/Y positions, chosen in InicializaObjetos and indexed
     * through GenSubs.IndiceCtlVisible and IndiceCtlPosicion.
     */
    private List<Integer> ctlVisible;
    private List<Integer> ctlPosicionX;
    private List<Integer> ctlPosicionY;
    /**
     * Which complementary person the complementary controls (ids 16-22) currently show; it is the
     * list index passed to the Seleccion, Suma and Prima accessors.
     */
    private Integer indexComp = 0;
    /**
     * Evita que los manejadores corran mientras se llenan los controles o mientras una regla
     * muestra su mensaje.
     */
    private Boolean actualizando = false;
    /**
     * Set by the first premium calculation; after that, changing complementary person also
     * refreshes the premium labels.
     */
    private Boolean hayCalculo = false;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        chk = new CheckBox[]{chkBAS, chkBIT, chkCII, chkCMA, chkTIBA, chkCAT, chkGFA, chkGE, chkAP, chkEG, chkCR, chkPHT,
                chkBACY, chkGFC, chkBCAC, chkGFH, chkBACcomp, chkBCACcomp, chkAPcomp, chkGFcomp, chkEGcomp, chkCRcomp, chkPHX};
        txt = new TextField[]{txtSumaBAS, txtSumaBIT, txtSumaCII, txtSumaCMA, txtSumaTIBA, txtSumaCAT, txtSumaGFA, txtSumaGE,
                txtSumaAP, txtSumaEG, txtSumaCR, txtSumaPHT, txtSumaBACY, txtSumaGFC, txtSumaBCAC, txtSumaGFH,
                txtSumaBACcomp, txtSumaBCACcomp, txtSumaAPcomp, txtSumaGFcomp, txtSumaEGcomp, txtSumaCRcomp, txtSumaPHX};
        lbl = new Label[]{lblPrimaBAS, lblPrimaBIT, lblPrimaCII, lblPrimaCMA, lblPrimaTIBA, lblPrimaCAT, lblPrimaGFA, lblPrimaGE,
                lblPrimaAP, lblPrimaEG, lblPrimaCR, lblPrimaPHT, lblPrimaBACY, lblPrimaGFC, lblPrimaBCAC, lblPrimaGFH,
                lblPrimaBACcomp, lblPrimaBCACcomp, lblPrimaAPcomp, lblPrimaGFcomp, lblPrimaEGcomp, lblPrimaCRcomp, lblPrimaPHX};

        // Las sumas de BIT (base de primas), AP (según plan), PHT y PHX (fija) no se capturan.
        for (int k = 0; k < idCob.length; k++) {
            // Copied into a final local so each lambda below validates its own coverage id rather
            // than the loop variable.
            final String id = idCob[k];
            if (id.equals("BIT") || id.equals("AP") || id.equals("PHT") || id.equals("PHX")) {
                txt[k].setEditable(false);
                continue;
            }
            // Editable sums accept at most 10 digits. They are validated both on Enter and on
            // losing focus, so leaving the field with Tab or the mouse also applies the rules.
            txt[k].addEventFilter(KeyEvent.KEY_TYPED, genSubs.ValidaNumerosNdigitos(10));
            txt[k].setOnAction(e -> ValidaSuma(id));
            txt[k].focusedProperty().addListener((obs, antes, ahora) -> { if (!ahora) ValidaSuma(id); });
        }
        txtPrimaExcedente.addEventFilter(KeyEvent.KEY_TYPED, genSubs.ValidaNumerosNdigitos(10));
        txtPrimaObjetivo.addEventFilter(KeyEvent.KEY_TYPED, genSubs.ValidaNumerosNdigitos(10));
        // The surcharge premium is stored as soon as focus leaves the field, not only when a
        // premium is calculated.
        txtPrimaExcedente.focusedProperty().addListener((obs, antes, ahora) -> { if (!ahora) GuardaOpciones(); });
        // Every selection change of the complementary combo goes through SeleccionaComp, which
        // ignores it while actualizando is true.
        cmbComp.getSelectionModel().selectedIndexProperty().addListener((obs, antes, ahora) -> SeleccionaComp());

        InicializaVentana();
    }

    /**
     * The flag stays true while the controls are filled, so handlers fired by setValue or select
     * do not write the half-built screen back into met99Datos.
     */
    private void InicializaVentana() {
        actualizando = true;
        if (met99Datos.esVida360) {lblVersion.setText(met99Datos.idVersion360);}
        else {lblVersion.setText(met99Datos.idVersion);}

        // Any exception while loading the logo is printed and setup goes on without the image.
        try {
            switch (met99Datos.productoSeleccionado) {
                case "Met99":
                    if (met99Datos.esVida360) {imgLogoProducto = new Image("Img/LogoMetLifeVida360.jpg");}
                    else {imgLogoProducto = new Image("Img/LogoMetLifeMet99.jpg");}
                    break;
                case "Maestro20":
                    imgLogoProducto = new Image("Img/LogoMetLifeMaestro20.jpg");
                    break;
                default:
                    imgLogoProducto = new Image("Img/LogoMetLifePT20.jpg");
                    break;
            }
            logoProducto.setImage(imgLogoProducto);
        } catch (Exception e) {
            System.out.println("No enuentra imagen, error: " + e);
        }

        lblTitular.setText("Titular: " + met99Datos.nombreTitular + "   Edad: " + met99Datos.edadRealTitular
                + "   Edad de cálculo: " + met99Datos.edadCalculoTitular + "   Ocupación: " + met99Datos.ocupacionSel);
        if (met99Datos.hayConyuge) {lblConyuge.setText("Cónyuge: " + met99Datos.nombreConyuge + "   Edad: " + met99Datos.edadRealConyuge);}
        else {lblConyuge.setText("");}
        lblSuscripcion.setText(met99Datos.txtSuscripcion);

        // Runs before the two setDisable calls below, because they depend on the visibility it
        // sets for chkAP and chkGFH.
        InicializaObjetos();
        cmbPlanAP.setDisable(!chkAP.isVisible());
        cmbNumHijos.setDisable(!chkGFH.isVisible());

        // Opciones
        cmbFormaPago.getItems().setAll(met99Datos.lstFormaPago);
        cmbFormaPago.setValue(met99Datos.formaPago);
        optNueva.setSelected(met99Datos.optNueva);
        optIncremento.setSelected(!met99Datos.optNueva);
        chkFTP.setSelected(met99Datos.ftpSel == 1);
        // La devolución de primas es PFT en Met99 y DPF en Maestro20; PT20 no la tiene.
        chkFTP.setText("Maestro20".equals(met99Datos.productoSeleccionado) ? "Con devolución de primas (DPF)" : "Con devolución de primas (PFT)");
        chkFTP.setVisible(!"PT20".equals(met99Datos.productoSeleccionado));
        chkReparteSuma.setSelected(!met99Datos.optSuma);
        cmbPlanAP.getItems().setAll("Plan básico", "Plan extra");
        // The combo index is the plan number minus one: plan 1 selects index 0 ("Plan básico") and
        // any other value selects index 1. CambiaPlanAP does the reverse mapping.
        cmbPlanAP.getSelectionModel().select(met99Datos.optSumaAP == 1 ? 0 : 1);
        cmbPlanAPcomp.getItems().setAll("Plan básico", "Plan extra");
        cmbNumHijos.getItems().setAll("1", "2", "3 o más");
        // numHijos 1, 2 and 3 map to indexes 0, 1 and 2, the last being "3 o más".
        cmbNumHijos.getSelectionModel().select(met99Datos.numHijos - 1);
        txtPrimaExcedente.setText(genSubs.FormatoNumDouble("##0.00", met99Datos.primaExcedente));
        // The target premium is written only after one has been captured, so the field starts
        // empty on the first visit.
        if (met99Datos.primaObjetivo != null) {txtPrimaObjetivo.setText(genSubs.FormatoNumDouble("##0.00", met99Datos.primaObjetivo));}

        // Complementarios
        for (int i = 0; i < met99Datos.numComp; i++) {
            cmbComp.getItems().add(met99Datos.lstNombreComp.get(i).trim() + " (" + met99Datos.lstEdadComp.get(i) + ")");
        }
        cmbComp.setDisable(met99Datos.numComp == 0);
        cmbPlanAPcomp.setDisable(met99Datos.numComp == 0 || !chkAPcomp.isVisible());
        // The flag is cleared before index 0 is selected so the listener runs SeleccionaComp,
        // which validates and shows coverages for person 0. With no complementary people, the same
        // two steps are called directly.
        actualizando = false;
        if (met99Datos.numComp > 0) {cmbComp.getSelectionModel().select(0);}
        else {RevisaCoberturasValidas(); MuestraCoberturas();}
    }

    /**
     * Visibilidad y posición por producto con las listas de controles (IndiceCtlVisible /
     * IndiceCtlPosicion). La suma y la prima van a la derecha de su casilla.
     */
    private void InicializaObjetos() {
        // The Met99 case chooses between the Vida360 lists and the standard lists using esVida360.
        // Every other product that is not Maestro20 falls through to the PT20 lists.
        switch (met99Datos.productoSeleccionado) {
            case "Met99":
                if (met99Datos.esVida360) {
                    ctlVisible = met99Datos.Vida360Visible;
                    ctlPosicionX = met99Datos.Vida360X;
                    ctlPosicionY = met99Datos.Vida360Y;
                } else {
                    ctlVisible = met99Datos.Met99Visible;
                    ctlPosicionX = met99Datos.Met99X;
                    ctlPosicionY = met99Datos.Met99Y;
                }
                break;
            case "Maestro20":
                ctlVisible = met99Datos.Maestro20Visible;
                ctlPosicionX = met99Datos.Maestro20X;
                ctlPosicionY = met99Datos.Maestro20Y;
                break;
            default:
                ctlVisible = met99Datos.PT20Visible;
                ctlPosicionX = met99Datos.PT20X;
                ctlPosicionY = met99Datos.PT20Y;
                break;
        }
        for (int k = 0; k < idCob.length; k++) {
            // IndiceCtlVisible devuelve -1 sin mensaje si el control no está en la lista.
            Integer indice = genSubs.IndiceCtlVisible("chk" + idCob[k]);
            Boolean visible = indice != -1 && ctlVisible.get(indice) == 1;
            chk[k].setVisible(visible);
            txt[k].setVisible(visible);
            lbl[k].setVisible(visible);
            if (visible) {
                // Position indexes come from a separate lookup from visibility indexes. The sum
                // field is offset 248 px right of the checkbox and the premium 330 px right and 4
                // px down; a checkbox at (20, 100) puts its sum at (268, 100) and its premium at
                // (350, 104).
                indice = genSubs.IndiceCtlPosicion("chk" + idCob[k]);
                chk[k].setLayoutX(ctlPosicionX.get(indice));
                chk[k].setLayoutY(ctlPosicionY.get(indice));
                txt[k].setLayoutX(ctlPosicionX.get(indice) + 248);
                txt[k].setLayoutY(ctlPosicionY.get(indice));
                lbl[k].setLayoutX(ctlPosicionX.get(indice) + 330);
                lbl[k].setLayoutY(ctlPosicionY.get(indice) + 4);
            }
        }
    }

    /**
     * Restricciones de la ocupación, cónyuge y complementarios presentes y rango de edad
     * (RangoEdad). Una cobertura que no aplica se desmarca y su suma queda en 0.
     */
    private void RevisaCoberturasValidas() {
        // Runs for the current indexComp, so the complementary checks use that person's age and
        // that person's stored selections.
        for (int k = 0; k < idCob.length; k++) {
            // Hidden coverages are skipped; their disabled state and stored values are left as
            // they are.
            if (!chk[k].isVisible()) {continue;}
            String id = idCob[k];
            Boolean desactiva = false;
            // Ids 12-14 are spouse coverages, so they are disabled when there is no spouse.
            if (k >= 12 && k <= 14 && !met99Datos.hayConyuge) {desactiva = true;}
            // With no complementary people, ids 16-22 are only disabled; their stored values are
            // not touched because the complementary lists would have no entry to write.
            if (k >= 16 && met99Datos.numComp == 0) {chk[k].setDisable(true); continue;}
            if ((id.equals("CMA") || id.equals("TIBA")) && met99Datos.rechazoAccidentes) {desactiva = true;}
            if (id.equals("CII") && met99Datos.rechazoInvalidez) {desactiva = true;}
            if (id.equals("AP") && met99Datos.APactivado != 1) {desactiva = true;}
            // The age range is checked only when no earlier condition has disabled the coverage; a
            // true result from RangoEdad disables it.
            if (!desactiva) {desactiva = met99Reglas.RangoEdad(id, Edad(k));}
            // The flag is written every time, so a coverage disabled for a previous person or age
            // is enabled again once it applies.
            chk[k].setDisable(desactiva);
            // A coverage that no longer applies is unchecked and its sum set to 0, so a
            // calculation never charges a premium for it.
            if (desactiva && Seleccion(id, indexComp)) {
                AsignaSeleccion(id, false, indexComp);
                AsignaSuma(id, 0, indexComp);
            }
        }
    }

    /**
     * Chooses whose age the range rules use: the spouse's real age for ids 12-14, the current
     * complementary person's age for 16-22, and otherwise the holder's real age, which includes
     * GFH at 15.
     */
    private Integer Edad(int k) {
        if (k >= 12 && k <= 14) {return met99Datos.edadRealConyuge;}
        if (k >= 16) {return met99Datos.lstEdadComp.get(indexComp);}
        return met99Datos.edadRealTitular;
    }

    /**
     * Pasa a la pantalla la selección y las sumas; una suma solo se captura si su cobertura está marcada.
     */
    private void MuestraCoberturas() {
        // ValidaSuma returns at once while the flag is set, so a focus change during this refill
        // cannot read a half-written field back into the data.
        actualizando = true;
        for (int k = 0; k < idCob.length; k++) {
            // With no complementary people, their checkboxes show unchecked without reading the
            // lists, which then have no element at indexComp.
            Boolean sel = (k >= 16 && met99Datos.numComp == 0) ? false : Seleccion(idCob[k], indexComp);
            chk[k].setSelected(sel);
            // A sum can be typed only when its coverage is checked and enabled. An unchecked
            // coverage shows an empty field, not 0.
            txt[k].setDisable(!sel || chk[k].isDisabled());
            if (!sel) {txt[k].setText("");}
            else if (idCob[k].equals("BIT")) {txt[k].setText(genSubs.FormatoNumDouble("###,##0.00", met99Datos.sumaBIT));}
            else {txt[k].setText(genSubs.FormatoNumInteger("###,###", Suma(idCob[k], indexComp)));}
        }
        actualizando = false;
    }

    private void MuestraPrimas() {
        for (int k = 0; k < idCob.length; k++) {
            // Without complementary people, their premium labels are blanked instead of read from
            // the empty lists.
            if (k >= 16 && met99Datos.numComp == 0) {lbl[k].setText(""); continue;}
            lbl[k].setText(genSubs.FormatoNumDouble("###,##0.00", Prima(idCob[k], indexComp)));
        }
        lblPrimaAnual.setText("Prima anual: " + genSubs.FormatoNumDouble("###,##0.00", met99Datos.primaAnualTotal));
        lblPrimaAnualConExc.setText("Con excedente: " + genSubs.FormatoNumDouble("###,##0.00", met99Datos.primaAnualConExc));
        lblPrimaFPago.setText("Prima por forma de pago (" + met99Datos.formaPago + "): " + genSubs.FormatoNumDouble("###,##0.00", met99Datos.primaFPago));
    }

    /**
     * Marcar una cobertura le asigna la suma que propone SumaCobertura (GFA sobre el 35 % de BAS).
     */
    public void SeleccionaCobertura(ActionEvent event) {
        // The coverage is found by where the clicked checkbox sits in chk, so this handler relies
        // on being attached only to those checkboxes.
        int k = Arrays.asList(chk).indexOf(event.getSource());
        String id = idCob[k];
        AsignaSeleccion(id, chk[k].isSelected(), indexComp);
        if (!id.equals("BIT")) {
            // GFA's proposed sum is based on 35 % of the basic sum, rounded to the nearest unit:
            // BAS 50,000 gives 17,500, and BAS 10,001 gives 3,500.35 + 0.5 = 3,500.85, truncated
            // to 3,500. BIT's selection changes but its sum is left alone.
            Integer sumaBase = id.equals("GFA") ? (int) (0.35 * met99Datos.sumaBAS + 0.5) : met99Datos.sumaBAS;
            AsignaSuma(id, met99Calcula.SumaCobertura(id, chk[k].isSelected(), sumaBase, indexComp), indexComp);
        }
        MuestraCoberturas();
    }

    /**
     * Lee la suma capturada, aplica su regla y las de las coberturas que dependen de ella, y
     * muestra las sumas que dejan las reglas.
     */
    private void ValidaSuma(String id) {
        // Skipped while controls are being filled or a rule is running, so refills and the focus
        // changes caused by rule messages do not start another validation.
        if (actualizando) {return;}
        int k = Arrays.asList(idCob).indexOf(id);
        if (!chk[k].isSelected()) {return;}
        // Grouping commas are removed first, so "1,500,000" reads as 1500000; an empty field
        // counts as 0.
        String txtSuma = genSubs.QuitaComas(txt[k].getText());
        // Text that is not a whole number changes nothing, and MuestraCoberturas then puts the
        // stored sum back in the field.
        if (genSubs.EsNumeroEntero(txtSuma)) {
            Integer suma = "".equals(txtSuma) ? 0 : Integer.parseInt(txtSuma);
            // An unchanged sum returns before any rule or refresh runs, so the field keeps the
            // text exactly as typed.
            if (suma.equals(Suma(id, indexComp))) {return;}
            // The flag stays set until the rules finish, so messages they show cannot start a
            // second validation.
            actualizando = true;
            AsignaSuma(id, suma, indexComp);
            switch (id) {
                // BAS drives the other sums. Its own rule runs first, then each selected holder
                // rule in reglasTitular order, then each selected complementary rule for every
                // person, not only the one on screen.
                case "BAS":
                    met99Reglas.SumaBAS();
                    for (String idRegla : reglasTitular) {
                        if (Seleccion(idRegla, 0)) {AplicaRegla(idRegla, 0);}
                    }
                    for (int i = 0; i < met99Datos.numComp; i++) {
                        for (String idRegla : reglasComp) {
                            if (Seleccion(idRegla, i)) {AplicaRegla(idRegla, i);}
                        }
                    }
                    break;
                case "GFA":
                    // GE depends on GFA, so GE's rule is reapplied after GFA changes whenever GE
                    // is selected.
                    met99Reglas.SumaGFA();
                    if (met99Datos.selGE) {met99Reglas.SumaGE();}
                    break;
                case "BACcomp":
                case "GFcomp":
                    AplicaRegla(id, indexComp);
                    // BCACcomp depends on BACcomp and GFcomp, so it is recomputed for the current
                    // person after either one changes.
                    if (met99Datos.lstSelBCAC.get(indexComp)) {met99Reglas.SumaBCACcomp(indexComp);}
                    break;
                default:
                    AplicaRegla(id, indexComp);
                    break;
            }
            actualizando = false;
        }
        MuestraCoberturas();
    }

    /**
     * Ids without a rule here (BAS, BIT, AP, PHT, PHX) do nothing. The index is used only by the
     * complementary rules.
     */
    private void AplicaRegla(String id, Integer i) {
        switch (id) {
            case "CII": met99Reglas.SumaCII(); break;
            case "CMA": met99Reglas.SumaCMA(); break;
            case "TIBA": met99Reglas.SumaTIBA(); break;
            case "CAT": met99Reglas.SumaCAT(); break;
            case "GFA": met99Reglas.SumaGFA(); break;
            case "GE": met99Reglas.SumaGE(); break;
            case "EG": met99Reglas.SumaEG(); break;
            case "CR": met99Reglas.SumaCR(); break;
            case "BACY": met99Reglas.SumaBACY(); break;
            case "GFC": met99Reglas.SumaGFC(); break;
            case "BCAC": met99Reglas.SumaBCAC(); break;
            case "GFH": met99Reglas.SumaGFH(); break;
            case "BACcomp": met99Reglas.SumaBACcomp(i); break;
            case "BCACcomp": met99Reglas.SumaBCACcomp(i); break;
            case "APcomp": met99Reglas.SumaAPcomp(i); break;
            case "GFcomp": met99Reglas.SumaGFcomp(i); break;
            case "EGcomp": met99Reglas.SumaEGcomp(i); break;
            case "CRcomp": met99Reglas.SumaCRcomp(i); break;
            default: break;
        }
    }

    /**
     * Holder and spouse ids read single fields and ignore i; complementary ids read list entry i.
     * Any id not named, PHX included, goes to the default branch.
     */
    private Boolean Seleccion(String id, Integer i) {
        switch (id) {
            case "BAS": return met99Datos.selBAS;
            case "BIT": return met99Datos.selBIT;
            case "CII": return met99Datos.selCII;
            case "CMA": return met99Datos.selCMA;
            case "TIBA": return met99Datos.selTIBA;
            case "CAT": return met99Datos.selCAT;
            case "GFA": return met99Datos.selGFA;
            case "GE": return met99Datos.selGE;
            case "AP": return met99Datos.selAP;
            case "EG": return met99Datos.selEG;
            case "CR": return met99Datos.selCR;
            case "PHT": return met99Datos.selPHT;
            case "BACY": return met99Datos.selBACY;
            case "GFC": return met99Datos.selGFC;
            case "BCAC": return met99Datos.selBCAC;
            case "GFH": return met99Datos.selGFH;
            case "BACcomp": return met99Datos.lstSelBAC.get(i);
            case "BCACcomp": return met99Datos.lstSelBCAC.get(i);
            case "APcomp": return met99Datos.lstSelAP.get(i);
            case "GFcomp": return met99Datos.lstSelGF.get(i);
            case "EGcomp": return met99Datos.lstSelEG.get(i);
            case "CRcomp": return met99Datos.lstSelCR.get(i);
            default: return met99Datos.lstSelPHX.get(i);
        }
    }

    /**
     * Mirrors Seleccion branch for branch, so an id read from one field or list entry is always
     * written back to the same place.
     */
    private void AsignaSeleccion(String id, Boolean sel, Integer i) {
        switch (id) {
            case "BAS": met99Datos.selBAS = sel; break;
            case "BIT": met99Datos.selBIT = sel; break;
            case "CII": met99Datos.selCII = sel; break;
            case "CMA": met99Datos.selCMA = sel; break;
            case "TIBA": met99Datos.selTIBA = sel; break;
            case "CAT": met99Datos.selCAT = sel; break;
            case "GFA": met99Datos.selGFA = sel; break;
            case "GE": met99Datos.selGE = sel; break;
            case "AP": met99Datos.selAP = sel; break;
            case "EG": met99Datos.selEG = sel; break;
            case "CR": met99Datos.selCR = sel; break;
            case "PHT": met99Datos.selPHT = sel; break;
            case "BACY": met99Datos.selBACY = sel; break;
            case "GFC": met99Datos.selGFC = sel; break;
            case "BCAC": met99Datos.selBCAC = sel; break;
            case "GFH": met99Datos.selGFH = sel; break;
            case "BACcomp": met99Datos.lstSelBAC.set(i, sel); break;
            case "BCACcomp": met99Datos.lstSelBCAC.set(i, sel); break;
            case "APcomp": met99Datos.lstSelAP.set(i, sel); break;
            case "GFcomp": met99Datos.lstSelGF.set(i, sel); break;
            case "EGcomp": met99Datos.lstSelEG.set(i, sel); break;
            case "CRcomp": met99Datos.lstSelCR.set(i, sel); break;
            default: met99Datos.lstSelPHX.set(i, sel); break;
        }
    }

    /**
     * BIT is stored as a double and returned truncated, so 1234.56 becomes 1234. ValidaSuma
     * compares against this value.
     */
    private Integer Suma(String id, Integer i) {
        switch (id) {
            case "BAS": return met99Datos.sumaBAS;
            case "BIT": return met99Datos.sumaBIT.intValue();
            case "CII": return met99Datos.sumaCII;
            case "CMA": return met99Datos.sumaCMA;
            case "TIBA": return met99Datos.sumaTIBA;
            case "CAT": return met99Datos.sumaCAT;
            case "GFA": return met99Datos.sumaGFA;
            case "GE": return met99Datos.sumaGE;
            case "AP": return met99Datos.sumaAP;
            case "EG": return met99Datos.sumaEG;
            case "CR": return met99Datos.sumaCR;
            case "PHT": return met99Datos.sumaPHT;
            case "BACY": return met99Datos.sumaBACY;
            case "GFC": return met99Datos.sumaGFC;
            case "BCAC": return met99Datos.sumaBCAC;
            case "GFH": return met99Datos.sumaGFH;
            case "BACcomp": return met99Datos.lstSumaBAC.get(i);
            case "BCACcomp": return met99Datos.lstSumaBCAC.get(i);
            case "APcomp": return met99Datos.lstSumaAP.get(i);
            case "GFcomp": return met99Datos.lstSumaGF.get(i);
            case "EGcomp": return met99Datos.lstSumaEG.get(i);
            case "CRcomp": return met99Datos.lstSumaCR.get(i);
            default: return met99Datos.lstSumaPHX.get(i);
        }
    }

    /**
     * Complementary sums replace entry i with set, so i must already exist in each list; no entry
     * is added here.
     */
    private void AsignaSuma(String id, Integer suma, Integer i) {
        switch (id) {
            case "BAS": met99Datos.sumaBAS = suma; break;
            case "BIT": met99Datos.sumaBIT = suma * 1.0; break;
            case "CII": met99Datos.sumaCII = suma; break;
            case "CMA": met99Datos.sumaCMA = suma; break;
            case "TIBA": met99Datos.sumaTIBA = suma; break;
            case "CAT": met99Datos.sumaCAT = suma; break;
            case "GFA": met99Datos.sumaGFA = suma; break;
            case "GE": met99Datos.sumaGE = suma; break;
            case "AP": met99Datos.sumaAP = suma; break;
            case "EG": met99Datos.sumaEG = suma; break;
            case "CR": met99Datos.sumaCR = suma; break;
            case "PHT": met99Datos.sumaPHT = suma; break;
            case "BACY": met99Datos.sumaBACY = suma; break;
            case "GFC": met99Datos.sumaGFC = suma; break;
            case "BCAC": met99Datos.sumaBCAC = suma; break;
            case "GFH": met99Datos.sumaGFH = suma; break;
            case "BACcomp": met99Datos.lstSumaBAC.set(i, suma); break;
            case "BCACcomp": met99Datos.lstSumaBCAC.set(i, suma); break;
            case "APcomp": met99Datos.lstSumaAP.set(i, suma); break;
            case "GFcomp": met99Datos.lstSumaGF.set(i, suma); break;
            case "EGcomp": met99Datos.lstSumaEG.set(i, suma); break;
            case "CRcomp": met99Datos.lstSumaCR.set(i, suma); break;
            default: met99Datos.lstSumaPHX.set(i, suma); break;
        }
    }

    /**
     * Returns the premium stored by the last calculation; before any calculation these are
     * whatever met99Datos already holds.
     */
    private Double Prima(String id, Integer i) {
        switch (id) {
            case "BAS": return met99Datos.primaBAS;
            case "BIT": return met99Datos.primaBIT;
            case "CII": return met99Datos.primaCII;
            case "CMA": return met99Datos.primaCMA;
            case "TIBA": return met99Datos.primaTIBA;
            case "CAT": return met99Datos.primaCAT;
            case "GFA": return met99Datos.primaGFA;
            case "GE": return met99Datos.primaGE;
            case "AP": return met99Datos.primaAP;
            case "EG": return met99Datos.primaEG;
            case "CR": return met99Datos.primaCR;
            case "PHT": return met99Datos.primaPHT;
            case "BACY": return met99Datos.primaBACY;
            case "GFC": return met99Datos.primaGFC;
            case "BCAC": return met99Datos.primaBCAC;
            case "GFH": return met99Datos.primaGFH;
            case "BACcomp": return met99Datos.lstPrimaBAC.get(i);
            case "BCACcomp": return met99Datos.lstPrimaBCAC.get(i);
            case "APcomp": return met99Datos.lstPrimaAP.get(i);
            case "GFcomp": return met99Datos.lstPrimaGF.get(i);
            case "EGcomp": return met99Datos.lstPrimaEG.get(i);
            case "CRcomp": return met99Datos.lstPrimaCR.get(i);
            default: return met99Datos.lstPrimaPHX.get(i);
        }
    }

    /**
     * Muestra las coberturas del complementario elegido.
     */
    private void SeleccionaComp() {
        // A selected index of -1 happens when the combo's selection is cleared, and it is ignored
        // so indexComp always stays a valid list index.
        if (actualizando || cmbComp.getSelectionModel().getSelectedIndex() < 0) {return;}
        indexComp = cmbComp.getSelectionModel().getSelectedIndex();
        // The flag is set while the plan combo is moved to this person's stored plan, so
        // CambiaPlanAP does not recompute AP sums on that change.
        actualizando = true;
        cmbPlanAPcomp.getSelectionModel().select(met99Datos.lstOptSumaAP.get(indexComp) == 1 ? 0 : 1);
        actualizando = false;
        // Validity is checked before refreshing, so coverages this person cannot have are cleared
        // before they are shown.
        RevisaCoberturasValidas();
        MuestraCoberturas();
        if (hayCalculo) {MuestraPrimas();}
    }

    /**
     * Plan de AP del titular y del complementario elegido (1 básico, 2 extra); la suma de AP
     * sigue al plan.
     */
    public void CambiaPlanAP() {
        if (actualizando) {return;}
        // The combo index plus one gives the plan number: index 0 gives 1 (basic) and index 1
        // gives 2 (extra).
        met99Datos.optSumaAP = cmbPlanAP.getSelectionModel().getSelectedIndex() + 1;
        // The holder's AP sum is recomputed on each call, even when only the complementary plan
        // changed. It uses BAS as its base.
        met99Datos.sumaAP = met99Calcula.SumaCobertura("AP", met99Datos.selAP, met99Datos.sumaBAS, 0);
        // The complementary plan and AP sum are updated only for the person shown in cmbComp.
        if (met99Datos.numComp > 0) {
            met99Datos.lstOptSumaAP.set(indexComp, cmbPlanAPcomp.getSelectionModel().getSelectedIndex() + 1);
            met99Datos.lstSumaAP.set(indexComp, met99Calcula.SumaCobertura("APcomp", met99Datos.lstSelAP.get(indexComp), met99Datos.sumaBAS, indexComp));
        }
        MuestraCoberturas();
    }

    /**
     * Pasa las opciones de la póliza a met99Datos.
     */
    public void GuardaOpciones() {
        // Skipped during setup, so values set on the controls are not written back before the
        // screen is complete.
        if (actualizando) {return;}
        met99Datos.formaPago = cmbFormaPago.getValue();
        met99Datos.optNueva = optNueva.isSelected();
        met99Datos.ftpSel = chkFTP.isSelected() ? 1 : 0;
        // The checkbox reads as "split the sum", so it is stored inverted: checked gives optSuma
        // false.
        met99Datos.optSuma = !chkReparteSuma.isSelected();
        met99Datos.numHijos = cmbNumHijos.getSelectionModel().getSelectedIndex() + 1;
        String txtExcedente = genSubs.QuitaComas(txtPrimaExcedente.getText());
        // A surcharge that is not a valid number leaves the previous value; an empty field gives
        // 0.0.
        if (genSubs.EsNumeroConDecimales(txtExcedente)) {
            met99Datos.primaExcedente = "".equals(txtExcedente) ? 0.0 : Double.parseDouble(txtExcedente);
        }
    }

    public void CambiaFormaPago() {
        // Setting the payment method during setup can fire this handler, and the flag keeps it
        // from calculating before the screen is filled.
        if (!actualizando) {CalculaPrima();}
    }

    /**
     * Primas con las sumas capturadas.
     */
    public void CalculaPrima() {
        // The options are stored first, so the calculation uses the payment method, surcharge and
        // other options shown on screen.
        GuardaOpciones();
        met99Calcula.CalculaPrimas();
        hayCalculo = true;
        // Sums are shown again as well as premiums, since the calculation may have changed them.
        MuestraCoberturas();
        MuestraPrimas();
    }

    /**
     * Sumas que dan la prima objetivo (por forma de pago) y sus primas.
     */
    public void CalculaPrimaObjetivo() {
        String txtObjetivo = genSubs.QuitaComas(txtPrimaObjetivo.getText());
        // An empty or non-numeric target shows a message and changes nothing.
        if ("".equals(txtObjetivo) || !genSubs.EsNumeroConDecimales(txtObjetivo)) {
            genSubs.MuestraMensaje("Capture la prima objetivo", "primaObjetivo");
            return;
        }
        GuardaOpciones();
        // Stored before CalculaSumaObjetivo so that it can read the target from met99Datos; it
        // also fills the field on the next visit.
        met99Datos.primaObjetivo = Double.parseDouble(txtObjetivo);
        met99Calcula.CalculaSumaObjetivo();
        hayCalculo = true;
        // Sums are redisplayed because the target calculation sets them.
        MuestraCoberturas();
        MuestraPrimas();
    }

    /**
     * Cotización en PDF (y memoria de cálculo) con las primas y la proyección.
     */
    public void ImprimeCotizacion() {
        // Premiums are recalculated before the projection and the document are built, so the quote
        // matches what is on screen.
        CalculaPrima();
        met99Calcula.Proyecta();
        Met99Imprime.getInstance().GeneraCotizacion();
    }

    public void RegresaDatosPersonales() {
        // The current window must be read before switching, because MuestraVentana uses the stage
        // field.
        stage = (Stage) lblVersion.getScene().getWindow();
        MuestraVentana("Met99DPer.fxml");
    }

    /**
     * Guarda lo que guarda Met99DPerController.GuardaDatosCambioProducto, para que otro producto
     * recupere titular, cónyuge, complementarios y coberturas.
     */
    public void RegresaInicio() {
        // The data is saved before the start screen replaces this one.
        GuardaDatosCambioProducto();
        stage = (Stage) lblVersion.getScene().getWindow();
        MuestraVentana("Teltalin.fxml");
    }

    private void GuardaDatosCambioProducto() {
        // The holder's data is saved for every product.
        met99Datos.nombreTitularTmp = met99Datos.nombreTitular;
        met99Datos.edadRealTitularTmp = met99Datos.edadRealTitular;
        met99Datos.edadCalculoTitularTmp = met99Datos.edadCalculoTitular;
        met99Datos.epVidaTmp = met99Datos.epVida;
        met99Datos.epAccidentesTmp = met99Datos.epAccidentes;
        met99Datos.epInvalidezTmp = met99Datos.epInvalidez;
        met99Datos.sexoTitularTmp = met99Datos.sexoTitular;
        met99Datos.fumaTitularTmp = met99Datos.fumaTitular;
        met99Datos.ocupacionSelTmp = met99Datos.ocupacionSel;

        switch (met99Datos.productoSeleccionado) {
            case "Maestro20":
                genSubs.GuardaCoberturasMaestro20();
                break;
            default:
                met99Datos.nombreConyugeTmp = met99Datos.nombreConyuge;
                met99Datos.edadRealConyugeTmp = met99Datos.edadRealConyuge;
                met99Datos.sexoConyugeTmp = met99Datos.sexoConyuge;
                // The lists are cleared and refilled, so the temporary lists end up with the same
                // elements as the live ones in the same order.
                met99Datos.lstNombreCompTmp.clear();
                met99Datos.lstNombreCompTmp.addAll(met99Datos.lstNombreComp);
                met99Datos.lstEdadCompTmp.clear();
                met99Datos.lstEdadCompTmp.addAll(met99Datos.lstEdadComp);
                met99Datos.lstSexoCompTmp.clear();
                met99Datos.lstSexoCompTmp.addAll(met99Datos.lstSexoComp);
                // The coverage save helper is chosen by product: Met99 and all others (PT20
                // helper) share this branch, while Maestro20 takes the one above.
                if (met99Datos.productoSeleccionado.equals("Met99")) {genSubs.GuardaCoberturasMet99();}
                else {genSubs.GuardaCoberturasPT20();}
                break;
        }
    }

    /**
     * Expects stage to have been set by the caller.
     */
    private void MuestraVentana(String nombreVentana) {
        genSubs.MuestraVentana(stage, nombreVentana);
    }

    public void Salir() {
        genSubs.Salir();
    }
}
