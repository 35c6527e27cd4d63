/*
 * Runs the data-entry window for the titular, the spouse and the complement insureds, and keeps it
 * in step with the shared met99Datos object. On load it fills the screen with defaults, with the
 * last values, or with the Tmp snapshot, depending on the txtInicio flag, regresaDeTarifario and
 * whether productoSeleccionado differs from productoAnterior. Complements are held twice: in
 * listaComp for the table, and in parallel per-index lists in met99Datos that GuardaDatos rebuilds
 * when huboCambioComp is set. Validation collects messages in txtMensaje and sets hayError. Only a
 * clean pass saves the data and opens the coverage, tariff or start window through genSubs.
 */
package teltalin;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.util.Callback;

public class Met99DPerController implements Initializable {
    /**
     * Set to the current window just before each MuestraVentana call. It is read from lblVersion's
     * scene, so it is only valid while this view is shown.
     */
    Stage stage;
    /**
     * Holds the product logo chosen in InicializaVentana's switch. It keeps the last Image loaded,
     * even after the ImageView has been given it.
     */
    Image imgLogoProducto;
    
    @FXML
    Tab tabTitular;
    @FXML
    Tab tabComp;
    @FXML
    Label lblVersion;
    @FXML
    TextField txtNombreTitular;
    @FXML
    TextField txtEdadRealTitular;
    @FXML
    Label lblEdadCalculoTitular;
    @FXML
    Label lblNombreConyuge;
    @FXML
    Label lblEdadConyuge;
    @FXML
    TextField txtNombreConyuge;
    @FXML
    TextField txtEdadRealConyuge;
    @FXML
    Label lblOcupacion;
    @FXML
    Label lblExtraprima;
    @FXML
    ComboBox cmbOcupaciones;
    @FXML
    Label lblDecisionSus;
    @FXML
    RadioButton optMasculinoTitular;
    @FXML
    RadioButton optFemeninoTitular;
    @FXML
    RadioButton optMasculinoConyuge;
    @FXML
    RadioButton optFemeninoConyuge;
    @FXML
    RadioButton optFumaTitular;
    @FXML
    RadioButton optNoFumaTitular;
    @FXML
    Button btnBorrarDatos;
    @FXML
    ImageView logoProducto;
    
    //Tabla complementarios
    @FXML
    TableView<Person> tblComp;
    @FXML
    TextField txtNombreComp;
    @FXML
    TextField txtEdadComp;
    @FXML
    RadioButton optMasculinoComp;
    @FXML
    RadioButton optFemeninoComp;
    @FXML
    TableColumn tblNombreComp;
    @FXML
    TableColumn tblEdadComp;
    @FXML
    TableColumn tblSexoComp;
    
    @FXML
    ImageView imgCoberturas2;
    
    /**
     * All persistent state of the quote is read from and written to this object: titular, spouse,
     * complement lists, coverages and their Tmp snapshots. This controller's own fields mostly
     * mirror the screen.
     */
    private Met99Datos met99Datos = Met99Datos.getInstance();
    /**
     * Supplies the calculation age. EdadCalculoTitular and DeterminaEdadCalculoTitular are called
     * after the real age or the sex changes, and the result is read back from
     * met99Datos.edadCalculoTitular.
     */
    private Met99Reglas met99Reglas = Met99Reglas.getInstance();
    private GenSubs genSubs = GenSubs.getInstance();
    /**
     * Loads reference tables and tariffs. CargaTablas brackets its loads between ConectaBD and
     * CierraBD, while GuardaDatos calls the tariff loaders without that bracket.
     */
    private Tablas tablas = Tablas.getInstance();
     
    /**
     * Backs tblComp directly, so adding or removing a Person updates the table. Row i here
     * corresponds to index i of every per-complement list in met99Datos once InicializaComp has
     * run.
     */
    private final ObservableList<Person> listaComp = FXCollections.observableArrayList();
    private String sexoComp;
    private Integer edadCompCapturada;
    /**
     * Shared by all the Valida methods, which only ever set it to true. RevisaDatos,
     * MuestraCoberturas and MuestraTarifario reset it to false, so a stale error can't block the
     * next attempt.
     */
    private Boolean hayError = false;
    /**
     * Selected occupation row. The selection model reports -1 when nothing matches, and callers
     * either substitute "No especificada" on screen or fall back to row 0 for lookups.
     */
    private Integer indexOcupacion;
    private String txtDecision;
    private String txtEPvida;
    private String txtEPinvalidez;
    private String txtEPaccidentes;
    /**
     * Holds name, age and sex concatenated by GuardaDatos, e.g. "Ana" + 30 + "F" gives "Ana30F".
     * It is compared against the same key built for each complement.
     */
    String idConyuge;
    String idComp;  
    /**
     * Accumulates validation messages separated by "\r", so several failures are shown together in
     * one genSubs.MuestraMensaje call.
     */
    String txtMensaje = "";
    Boolean hayErrorComp;
    /**
     * Set by every table edit: add, delete or modify. When true, the next GuardaDatos calls
     * InicializaComp to rebuild the parallel complement lists from listaComp. InicializaVentana
     * clears it once loading is done.
     */
    Boolean huboCambioComp;
    /**
     * Occupation name kept between DeterminaEP, which sets it from the list, and GuardaDatos and
     * RecuperaDatos, which copy it to and from met99Datos.
     */
    private String ocupacionSel;
       
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // PropertyValueFactory("nombreComp") looks up a method named nombreCompProperty() on
        // Person, so these strings must match the Person property methods, not the
        // getNombre/getEdad/getSexo getters.
        tblNombreComp.setCellValueFactory(new PropertyValueFactory<Person,String>("nombreComp"));
        tblEdadComp.setCellValueFactory(new PropertyValueFactory<Person,String>("edadComp"));
        tblSexoComp.setCellValueFactory(new PropertyValueFactory<Person,String>("sexoComp"));
        tblComp.setItems(listaComp);   
        
        // Replaces the default cell only to center the text. A null item shows as an empty string,
        // and an empty row shows no text at all, so recycled cells never keep old values.
        tblEdadComp.setCellFactory(new Callback<TableColumn<?, ?>, TableCell<?, ?>>(){
        @Override
        public TableCell call(final TableColumn<?, ?> column) {
            TableCell cell = new TableCell<Person, String>() {
                @Override
                public void updateItem(final String item, final boolean empty) {
                    super.updateItem(item, empty);
                    // TableView reuses cells while scrolling. Clearing text and graphic on empty
                    // rows stops a recycled cell from still showing a removed complement.
                    setText((empty) ? null : getString());
                    setGraphic(null);
                }
                private String getString() {
                    return getItem() == null ? "" : getItem().toString();
                }
            };
            cell.setAlignment(Pos.CENTER);
            return cell;
        }
        });
        
        // Same centered, null-safe cell as the age column, applied to the sex column ("M" or "F").
        tblSexoComp.setCellFactory(new Callback<TableColumn<?, ?>, TableCell<?, ?>>(){
        @Override
        public TableCell call(final TableColumn<?, ?> column) {
            TableCell cell = new TableCell<Person, String>() {
                @Override
                public void updateItem(final String item, final boolean empty) {
                    super.updateItem(item, empty);
                    setText((empty) ? null : getString());
                    setGraphic(null);
                }
                private String getString() {
                    return getItem() == null ? "" : getItem().toString();
                }
            };
            cell.setAlignment(Pos.CENTER);
            return cell;
        }
        });
        
        // A change to false means the field lost focus. At that point the age is parsed and the
        // calculation-age label refreshed right away, without waiting for a submit. Any hayError
        // or txtMensaje this sets is discarded by the next RevisaDatos.
        txtEdadRealTitular.focusedProperty().addListener(new ChangeListener<Boolean>() {
         @Override
         public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
           if (!newValue) {
             ValidaEdadRealTitular(); 
           }
         }
        });
        
        txtEdadRealConyuge.focusedProperty().addListener(new ChangeListener<Boolean>() {
         @Override
         public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
           if (!newValue) {
             ValidaCaptura(); 
           }
         }
        });
        
        txtEdadComp.focusedProperty().addListener(new ChangeListener<Boolean>() {
        @Override
        public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
           if (!newValue) {
             ValidaCaptura(); 
           }
        }
       });
        
        // Any change of the selected occupation, including one caused by setValue or by clearing
        // the items, recomputes the extra-premium fields through DeterminaEP.
        cmbOcupaciones.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>()
        {
            @Override public void changed(ObservableValue ov, String t, String t1) 
            {
                DeterminaEP();
            }    
        });
        
        // Event filters run before the TextField handles the key. The handlers returned by genSubs
        // can therefore block a typed character before it reaches the text.
        txtNombreTitular.addEventFilter(KeyEvent.KEY_TYPED, genSubs.ValidaLetras(200));
        txtNombreConyuge.addEventFilter(KeyEvent.KEY_TYPED, genSubs.ValidaLetras(200));
        txtNombreComp.addEventFilter(KeyEvent.KEY_TYPED, genSubs.ValidaLetras(200));
        txtEdadRealTitular.addEventFilter(KeyEvent.KEY_TYPED, genSubs.ValidaNumeros2Digitos());
        txtEdadRealConyuge.addEventFilter(KeyEvent.KEY_TYPED, genSubs.ValidaNumeros2Digitos());
        txtEdadComp.addEventFilter(KeyEvent.KEY_TYPED, genSubs.ValidaNumeros2Digitos());
        
        // Constructed only for its effect on cmbOcupaciones; the instance is not kept in a field.
        new AutoCompleteComboBoxListener<>(cmbOcupaciones);
        
        // Must run last, after every listener and cell factory is in place, because the values it
        // sets fire the occupation listener and fill the table.
        InicializaVentana();
    }
    
    /**
     * Chooses among four starting states: first run, return from the tariff window, return with a
     * new product, or return with the same product. It then adjusts visible controls, logo, focus
     * and version label for productoSeleccionado.
     */
    private void InicializaVentana()
    {
        // txtInicio is "PrimeraVez" only until ValoresDefault sets it to "iniciado", so this
        // branch runs once per session of met99Datos.
        if("PrimeraVez".equals(met99Datos.txtInicio))
        {
            // Forces GuardaDatos below to call InicializaComp. With an empty table, that leaves
            // the complement lists as ValoresDefault cleared them.
            huboCambioComp = true;
            ValoresDefault();
            ValoresCambioProducto();
            DefineTabs();
            met99Datos.productoAnterior = met99Datos.productoSeleccionado;
            // LlenaCmbOcupaciones copies met99Datos.lstOcupaciones, so the tables are loaded
            // first.
            CargaTablas();
            LlenaCmbOcupaciones();
            // Setting the value selects the matching item, which fires the listener and makes
            // DeterminaEP store the extra-premium values for that row.
            cmbOcupaciones.setValue("No especificada");
            // Writing the screen to met99Datos and reading it back puts both in the same state.
            // GuardaDatos also loads the product's tariffs.
            GuardaDatos();   
            RecuperaDatos(); //método para mostrar inicialmente
        }
        else
        {
            LlenaCmbOcupaciones();

            // The tariff window's caller sets this flag. It is cleared here so that a later return
            // from another window takes the normal path.
            if(met99Datos.regresaDeTarifario)
            {
                RecuperaDatosTmp();
                met99Datos.regresaDeTarifario=false;
            }
            else
            {
               // When the product differs, RecuperaDatosCambioProducto decides which spouse,
               // complement and coverage data carry over, instead of showing the old values as
               // they were.
               if(!met99Datos.productoSeleccionado.equals(met99Datos.productoAnterior))
               {
                  RecuperaDatosCambioProducto();
               }
               else
               {
                 RecuperaDatos();
               }
            }

             // After the data has been restored for the new product, its rates, coverage limits,
             // tabs and tables are reloaded, and GuardaDatos rebuilds the complement lists from
             // the restored table.
             if(!met99Datos.productoSeleccionado.equals(met99Datos.productoAnterior))
             {
                huboCambioComp = true;
                ValoresCambioProducto();
                DefineTabs();
                CargaTablas();
                GuardaDatos();
             }
             else{DefineTabs();}
        }          

        // For "Maestro20" the spouse controls are hidden and the spouse name and age cleared. The
        // hidden spouse sex is still set opposite to the titular's, so later identity keys stay
        // consistent.
        if(met99Datos.productoSeleccionado == "Maestro20")
        {
            lblNombreConyuge.setVisible(false);
            txtNombreConyuge.setVisible(false);
            lblEdadConyuge.setVisible(false);
            txtEdadRealConyuge.setVisible(false);
            optMasculinoConyuge.setVisible(false);
            optFemeninoConyuge.setVisible(false);
            met99Datos.nombreConyuge = "";
            met99Datos.edadRealConyuge = 0;
            
            if(optMasculinoTitular.isSelected())
            {
                optFemeninoConyuge.setSelected(true);
                optMasculinoConyuge.setSelected(false);
            }
            else
            {
                optFemeninoConyuge.setSelected(false);
                optMasculinoConyuge.setSelected(true);
            }
            
        }
        else
        {
            lblNombreConyuge.setVisible(true);
            txtNombreConyuge.setVisible(true);
            lblEdadConyuge.setVisible(true);
            txtEdadRealConyuge.setVisible(true);
            optMasculinoConyuge.setVisible(true);
            optFemeninoConyuge.setVisible(true);
        }
        
        // All own and per-complement coverages are zeroed when the product changes.
        // productoAnterior is then updated so this reset happens only once per change.
        if(met99Datos.productoSeleccionado != met99Datos.productoAnterior)
        {
            InicializaCoberturas();
            met99Datos.productoAnterior = met99Datos.productoSeleccionado;
        }

        
        // Picks the logo for the product, with a separate image for esVida360 under "Met99". An
        // unknown product leaves the previous image in place.
        switch(met99Datos.productoSeleccionado)
        {
            case "Met99":
                try
                {
                    if(met99Datos.esVida360)
                    {
                        imgLogoProducto = new Image("Img/LogoMetLifeVida360.jpg");
                        logoProducto.setImage(imgLogoProducto);
                    }
                    else
                    {
                        imgLogoProducto = new Image("Img/LogoMetLifeMet99.jpg");
                        logoProducto.setImage(imgLogoProducto);
                    }
                }
                catch(Exception e)
                {
                    // JavaFX Image throws when the resource can't be resolved. The catch keeps a
                    // missing logo from aborting the rest of the window setup.
                    System.out.println("No enuentra imagen, error: " + e);
                }
               break;
            
            case "Maestro20":
                try
                {
                    imgLogoProducto = new Image("Img/LogoMetLifeMaestro20.jpg");
                    logoProducto.setImage(imgLogoProducto);
                }
                catch(Exception e)
                {
                    System.out.println("No enuentra imagen, error: " + e);
                }
                break;
            
            case "PT20":
              try
                {
                    imgLogoProducto = new Image("Img/LogoMetLifePT20.jpg");
                    logoProducto.setImage(imgLogoProducto);
                }
                catch(Exception e)
                {
                    System.out.println("No enuentra imagen, error: " + e);
                }
              break;
        }
              
        // Moves the cursor to the titular name with its text selected, so typing replaces it.
        txtNombreTitular.requestFocus();
        txtNombreTitular.selectAll();
        // Cleared after loading, so only table edits made from now on make GuardaDatos rebuild the
        // complement lists.
        huboCambioComp = false;
        
        // esVida360 selects which version text is shown: idVersion360 or idVersion.
        if(met99Datos.esVida360) {lblVersion.setText(met99Datos.idVersion360);}
        else {lblVersion.setText(met99Datos.idVersion);}
        
        // The smoker radios are hidden, but GuardaDatos still reads optFumaTitular, so fumaTitular
        // keeps whatever RecuperaDatos selected.
        optFumaTitular.setVisible(false);
        optNoFumaTitular.setVisible(false);

        if(met99Datos.esVida360)
        {
                lblOcupacion.setVisible(true);
                lblExtraprima.setVisible(true);
                cmbOcupaciones.setVisible(true);
                lblDecisionSus.setVisible(true);
        }    
        else
        {
             lblOcupacion.setVisible(true);
             lblExtraprima.setVisible(true);
             cmbOcupaciones.setVisible(true);
             lblDecisionSus.setVisible(true);
        }
    }
    
    /**
     * Resets the selection, sum and premium of every own coverage, and of each complement's
     * coverages at indexes 0 to numComp-1. Each per-complement list must already hold at least
     * numComp entries, since set() replaces existing items and throws past the end.
     */
    private void InicializaCoberturas()
    {
        met99Datos.selBIT = false;    met99Datos.sumaBIT = 0.0;   met99Datos.primaBIT =0.0;
        met99Datos.selCII = false;    met99Datos.sumaCII = 0;      met99Datos.primaCII = 0.0;
        met99Datos.selCMA = false;    met99Datos.sumaCMA = 0;      met99Datos.primaCMA = 0.0;
        met99Datos.selTIBA = false;   met99Datos.sumaTIBA = 0;    met99Datos.primaTIBA = 0.0;
        met99Datos.selCAT = false;    met99Datos.sumaCAT = 0;     met99Datos.primaCAT = 0.0;
        met99Datos.selGFA = false;    met99Datos.sumaGFA = 0;     met99Datos.primaGFA = 0.0;
        met99Datos.selGE = false;       met99Datos.sumaGE = 0;     met99Datos.primaGE = 0.0;
        met99Datos.selAP = false;      met99Datos.sumaAP = 0;    met99Datos.primaAP = 0.0;
        met99Datos.selEG = false;      met99Datos.sumaEG = 0;   met99Datos.primaEG = 0.0;
        met99Datos.selCR = false;      met99Datos.sumaCR = 0;    met99Datos.primaCR = 0.0;
        met99Datos.selPHT = false;   met99Datos.sumaPHT = 0;    met99Datos.primaPHT = 0.0;
        
        met99Datos.selBACY = false;  met99Datos.sumaBACY = 0;   met99Datos.primaBACY = 0.0;
        met99Datos.selGFC = false;   met99Datos.sumaGFC = 0;    met99Datos.primaGFC = 0.0;
        met99Datos.selBCAC = false;   met99Datos.sumaBCAC = 0;   met99Datos.primaBCAC = 0.0;
        met99Datos.selGFH = false;   met99Datos.sumaGFH = 0;   met99Datos.primaGFH = 0.0;

        for (int i=0;i<met99Datos.numComp;i++)
        {
            //booleanos
            met99Datos.lstSelBAC.set(i, false);
            met99Datos.lstSelBCAC.set(i, false);
            met99Datos.lstSelAP.set(i, false);
            met99Datos.lstSelGF.set(i, false);
            met99Datos.lstSelEG.set(i, false);
            met99Datos.lstSelCR.set(i, false);
            met99Datos.lstSelPHX.set(i, false);
            
            //sumas
            met99Datos.lstSumaBAC.set(i, 0);
            met99Datos.lstSumaBCAC.set(i, 0);
            met99Datos.lstSumaAP.set(i, 0);
            met99Datos.lstSumaGF.set(i, 0);
            met99Datos.lstSumaEG.set(i, 0);
            met99Datos.lstSumaPHX.set(i, 0);

            //primas
            met99Datos.lstPrimaBAC.set(i,0.0);
            met99Datos.lstPrimaBCAC.set(i,0.0);
            met99Datos.lstPrimaAP.set(i,0.0);
            met99Datos.lstPrimaGF.set(i,0.0);
            met99Datos.lstPrimaEG.set(i,0.0);
            met99Datos.lstPrimaCR.set(i,0.0);
            met99Datos.lstPrimaPHX.set(i,0.0);
        }
    }
    
    /**
     * Sets every titular, spouse, coverage and rate field to its starting value and empties the
     * complement lists. It also marks txtInicio as "iniciado" so InicializaVentana treats later
     * loads as returns.
     */
    private void ValoresDefault()
    {
        met99Datos.txtInicio = "iniciado";
        met99Datos.nombreTitular = "";
        met99Datos.edadRealTitular = 0;
        met99Datos.sexoTitular = "M";
        met99Datos.fumaTitular = "N";
        met99Datos.edadCalculoTitular = 0;
        met99Datos.edadRealConyuge = 0;
        met99Datos.nombreConyuge = "";
        met99Datos.sexoConyuge = "F";
        met99Datos.selBAS = true;
        met99Datos.sumaBAS = 350000;
        met99Datos.primaAnualTotal = 0.0;
        met99Datos.smDiario = 90.0;
        met99Datos.sumaAPbasico = 1000;
        met99Datos.sumaAPextra = 1203;
        met99Datos.optSumaAP = 1;
        met99Datos.tarAPbasicoConPFT = 189.0;
        met99Datos.tarAPbasicoSinPFT = 187.0;
        met99Datos.tarAPextraConPFT = 189.0;
        met99Datos.tarAPextraSinPFT = 187.0;
        met99Datos.ftpSel = 1;
        met99Datos.optNueva = true;
        met99Datos.optSuma = true;
        // The payment options are cleared before being added, so running this again yields exactly
        // three entries: "Anual", "Mensual" and "Quincenal".
        met99Datos.lstFormaPago.clear();
        met99Datos.lstFormaPago.add("Anual");
        met99Datos.lstFormaPago.add("Mensual");
        met99Datos.lstFormaPago.add("Quincenal");
        met99Datos.formaPago = "Anual";
        met99Datos.primaExcedente = 0.0;
        met99Datos.mesesPry = 240;
        met99Datos.impSumaLimitada = 1000000;

        //Dependen del producto
        switch(met99Datos.productoSeleccionado)
        {
            // Rates depend on the product. Only "Maestro20" sets tasaGADQ5, so the other products
            // leave it unchanged. A productoSeleccionado outside the three cases keeps all
            // previous rates, and a null one makes the String switch throw.
            case "Met99":
                met99Datos.tasaGADM = 0.17;
                met99Datos.tasaGADQ1 = 0.77;
                met99Datos.tasaGADQ2 = 0.13;
                met99Datos.tasaGADQ3 = 0.13;
                met99Datos.tasaGADQ4 = 0.12;
                met99Datos.tasaGADQexc = 0.005;
                met99Datos.facSel1 = 0.8;
                met99Datos.facSel2 = 0.9;
                met99Datos.facSel3 = 1.0;
                met99Datos.facSel4 = 1.0;
                break;
            case "Maestro20":
                met99Datos.tasaGADM = 0.17;
                met99Datos.tasaGADQ1 = 0.75;
                met99Datos.tasaGADQ2 = 0.30;
                met99Datos.tasaGADQ3 = 0.20;
                met99Datos.tasaGADQ4 = 0.10;
                met99Datos.tasaGADQ5 = 0.05;
                met99Datos.tasaGADQexc = 0.005;
                met99Datos.facSel1 = 0.63;
                met99Datos.facSel2 = 0.72;
                met99Datos.facSel3 = 0.81;
                met99Datos.facSel4 = 0.90;
                break;
            case "PT20":
                met99Datos.tasaGADM = 0.15;
                met99Datos.tasaGADQ1 = 0.70;
                met99Datos.tasaGADQ2 = 0.10;
                met99Datos.tasaGADQ3 = 0.10;
                met99Datos.tasaGADQ4 = 0.0;
                met99Datos.tasaGADQexc = 0.02;
                met99Datos.facSel1 = 0.80;
                met99Datos.facSel2 = 0.90;
                met99Datos.facSel3 = 1.0;
                met99Datos.facSel4 = 1.0;
        }       
        
        //Valores independientes del producto
        met99Datos.facMortalidad = 0.085337240;
        // The monthly rates below convert the annual ones by compounding. (1 + 0.045)^(1/12) - 1
        // is about 0.0036748, and 0.9 × ((1.06)^(1/12) - 1) is about 0.0043808. Both are passed to
        // genSubs.Redondea with 9.
        met99Datos.tasaTecAnual = 0.045;
        met99Datos.tasaPryAnual = 0.06;
        met99Datos.tasaTecMensual = genSubs.Redondea(Math.pow(1+ met99Datos.tasaTecAnual,1/12.0) -1, 9);
        // Depends on tasaPryAnual set just above, so this order must be kept.
        met99Datos.tasaPryMensual = genSubs.Redondea(0.9 * (Math.pow(1+ met99Datos.tasaPryAnual,1/12.0) -1), 9);
        
        /********************Gastos funerarios y honorarios******************/
        met99Datos.qxGFH1Met99 = 0.000969026;
        met99Datos.qxGFH2Met99 = 0.001959499;
        met99Datos.qxGFH3Met99 = 0.002907105;

        met99Datos.qxGFH1PT20 = 0.00097;
        met99Datos.qxGFH2PT20 = 0.00196;
        met99Datos.qxGFH3PT20 = 0.00290;
        /********************Gastos funerarios y honorarios******************/
        
        /****************Accidentes*****************/
        met99Datos.facMorbAP = 0.0333200;
        met99Datos.facMortAP = 0.08533724;
        met99Datos.facTipo1AP = 1.0;
        met99Datos.facTipo2AP = 1.3162;
        /****************Accidentes*****************/
        
        /******************Opciones de cobertutas******************/
        met99Datos.selBIT = false;
        // Both the live selections and their Tmp snapshots are cleared, so a later
        // RecuperaDatosTmp can't bring back choices from before the reset.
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
        
        met99Datos.selBITtmp = false;
        met99Datos.selCIItmp = false;
        met99Datos.selCMAtmp = false;
        met99Datos.selTIBAtmp = false;
        met99Datos.selCATtmp = false;
        met99Datos.selGFAtmp = false;
        met99Datos.selGEtmp = false;
        met99Datos.selAPtmp = false;
        met99Datos.selEGtmp = false;
        met99Datos.selCRtmp = false;

        met99Datos.selBACY = false;
        met99Datos.selGFC = false;
        met99Datos.selBCAC = false;
        met99Datos.selGFH = false;
        // numHijos starts at 1, not 0, both live and in the snapshot.
        met99Datos.numHijos = 1;
        
        met99Datos.selBACYtmp = false;
        met99Datos.selGFCtmp = false;
        met99Datos.selBCACtmp = false;
        met99Datos.selGFHtmp = false;
        met99Datos.numHijosTmp = 1; 
        
        //Sumaseguradas propias
        met99Datos.sumaBIT = 0.0;
        met99Datos.sumaCII = 0;
        met99Datos.sumaCMA = 0;
        met99Datos.sumaTIBA = 0;
        met99Datos.sumaCAT = 0;
        met99Datos.sumaGFA = 0;
        met99Datos.sumaGE = 0;
        met99Datos.sumaAP = 0;
        met99Datos.sumaEG = 0;
        met99Datos.sumaCR = 0;
        
        met99Datos.sumaBACY = 0;
        met99Datos.sumaGFC = 0;
        met99Datos.sumaBCAC = 0;
        met99Datos.sumaGFH = 0;
        
        //Sumaseguradas temporales
        met99Datos.sumaBITtmp = 0.0;
        met99Datos.sumaCIItmp = 0;
        met99Datos.sumaCMAtmp = 0;
        met99Datos.sumaTIBAtmp = 0;
        met99Datos.sumaCATtmp = 0;
        met99Datos.sumaGFAtmp = 0;
        met99Datos.sumaGEtmp = 0;
        met99Datos.sumaAPtmp = 0;
        met99Datos.sumaEGtmp = 0;
        met99Datos.sumaCRtmp = 0;
        
        met99Datos.sumaBACYtmp = 0;
        met99Datos.sumaGFCtmp = 0;
        met99Datos.sumaBCACtmp = 0;
        met99Datos.sumaGFHtmp = 0;
        /******************Opciones de cobertutas******************/
        
        /******************Complementarios******************/
        met99Datos.numComp = 0;
        // -1 means no complement has been matched to the spouse. GuardaDatos overwrites it with
        // the matching index.
        met99Datos.indexCompConyuge = -1;
        idConyuge= "";
        idComp = "";
        met99Datos.lstNombreComp.clear();
        met99Datos.lstEdadComp.clear();
        met99Datos.lstSexoComp.clear();
        /******************Complementarios******************/
        ocupacionSel = "No especificada";
        // Starts false so the first later return isn't mistaken for a return from the tariff
        // window.
        met99Datos.regresaDeTarifario = false;
    }
    
    /**
     * Applies a product switch to the current data. It reloads product rates and clears the own
     * coverages the new product doesn't offer: "Maestro20" keeps BAS, BIT, TIBA and GFA, "PT20"
     * keeps BAS, BIT, CII, TIBA, GFC and GFH, and "Met99" keeps all.
     */
    private void ValoresCambioProducto()
    {
        // The total premium is cleared because it was computed for the previous product.
        met99Datos.primaAnualTotal = 0.0;
        
        //Dependen del producto
        switch(met99Datos.productoSeleccionado)
        {
            // Same product-dependent rates as ValoresDefault. The two switches must be kept in
            // step when a rate changes.
            case "Met99":
                met99Datos.tasaGADM = 0.17;
                met99Datos.tasaGADQ1 = 0.77;
                met99Datos.tasaGADQ2 = 0.13;
                met99Datos.tasaGADQ3 = 0.13;
                met99Datos.tasaGADQ4 = 0.12;
                met99Datos.tasaGADQexc = 0.005;
                met99Datos.facSel1 = 0.8;
                met99Datos.facSel2 = 0.9;
                met99Datos.facSel3 = 1.0;
                met99Datos.facSel4 = 1.0;
                break;
            case "Maestro20":
                met99Datos.tasaGADM = 0.17;
                met99Datos.tasaGADQ1 = 0.75;
                met99Datos.tasaGADQ2 = 0.30;
                met99Datos.tasaGADQ3 = 0.20;
                met99Datos.tasaGADQ4 = 0.10;
                met99Datos.tasaGADQ5 = 0.05;
                met99Datos.tasaGADQexc = 0.005;
                met99Datos.facSel1 = 0.63;
                met99Datos.facSel2 = 0.72;
                met99Datos.facSel3 = 0.81;
                met99Datos.facSel4 = 0.90;
                break;
            case "PT20":
                met99Datos.tasaGADM = 0.15;
                met99Datos.tasaGADQ1 = 0.70;
                met99Datos.tasaGADQ2 = 0.10;
                met99Datos.tasaGADQ3 = 0.10;
                met99Datos.tasaGADQ4 = 0.0;
                met99Datos.tasaGADQexc = 0.02;
                met99Datos.facSel1 = 0.80;
                met99Datos.facSel2 = 0.90;
                met99Datos.facSel3 = 1.0;
                met99Datos.facSel4 = 1.0;
        }       
        
        //Opciones de cobertutas
        if(met99Datos.productoSeleccionado.equals("Maestro20"))
        {
            // Besides the selection flags, the matching sums are zeroed, so a deselected coverage
            // carries no amount into the new product.
            met99Datos.selCII = false;met99Datos.selCMA = false;met99Datos.selCAT = false;
            met99Datos.selGE = false;met99Datos.selAP = false;met99Datos.selEG = false;
            met99Datos.selCR = false;met99Datos.selBACY = false;met99Datos.selGFC = false;
            met99Datos.selBCAC = false;met99Datos.selGFH = false;
            met99Datos.numHijos = 1;
            
            met99Datos.sumaCMA = 0;met99Datos.sumaCII = 0;met99Datos.sumaCAT = 0;met99Datos.sumaGE = 0;
            met99Datos.sumaAP = 0;met99Datos.sumaEG = 0;met99Datos.sumaCR = 0;met99Datos.sumaBACY = 0;
            met99Datos.sumaGFC = 0;met99Datos.sumaBCAC = 0;met99Datos.sumaGFH = 0;
        }
        
        // PT20 keeps GFC and GFH, so those sums survive, unlike under "Maestro20".
        if(met99Datos.productoSeleccionado.equals("PT20"))
        {
            met99Datos.selCMA = false;met99Datos.selCAT = false;met99Datos.selGFA = false;
            met99Datos.selGE = false;met99Datos.selAP = false;met99Datos.selEG = false;met99Datos.selCR = false;
            met99Datos.selBACY = false;met99Datos.selBCAC = false;
            met99Datos.numHijos = 1;

            met99Datos.sumaCMA = 0;met99Datos.sumaCAT = 0;met99Datos.sumaGFA = 0;met99Datos.sumaGE = 0;
            met99Datos.sumaAP = 0;met99Datos.sumaEG = 0;met99Datos.sumaCR = 0;met99Datos.sumaBACY = 0;
            met99Datos.sumaBCAC = 0;
        }
        
        //Complementarios
        if(met99Datos.productoSeleccionado.equals("Maestro20")){idConyuge= "";}
    }
    
    /**
     * Products without spouse and complements ("Maestro20") get a plain titular tab and a
     * disabled, unlabeled complement tab. The other two show both tabs enabled.
     */
    private void DefineTabs()
    {
        switch(met99Datos.productoSeleccionado)
        {
            case "Met99":
                tabTitular.setText("Titular y cónyuge");
                tabComp.setDisable(false);
                tabComp.setText("Complementarios");
                break;
            case "Maestro20":
                tabTitular.setText("Titular");
                tabComp.setText("");
                tabComp.setDisable(true);
                break;
            case "PT20":
                tabTitular.setText("Titular y cónyuge");
                tabComp.setText("Complementarios");    
                tabComp.setDisable(false);
                break;
        }
    }
    
    private void CargaTablas()
    {
       // The loads must sit between ConectaBD and CierraBD. The switch adds the mortality table
       // for the product, plus two more tables for "Maestro20", and falls back to CargaQx for
       // "Met99" or any other value.
       tablas.ConectaBD();
       tablas.CargaOcupaciones();
       tablas.CargaReglas();
       tablas.CargaDesCob();
       tablas.CargaRequisitos();
       switch(met99Datos.productoSeleccionado)
       {
            case "PT20":
               tablas.CargaQxPT20();
               break;
            case "Maestro20":
               tablas.CargaQxMaestro20();
               tablas.CargaFacInv();
               tablas.CargaFacGadm();
               break;
            default:
               tablas.CargaQx();
               break;
       }
       tablas.CierraBD();
    }
    
    /**
     * Clears the items first, so calling this repeatedly doesn't duplicate occupations. Clearing
     * also fires the selection listener, which DeterminaEP ignores while the list is empty.
     */
    private void LlenaCmbOcupaciones()
    {
        cmbOcupaciones.getItems().clear();
        cmbOcupaciones.getItems().addAll(met99Datos.lstOcupaciones);
    }
    
    /**
     * Copies the screen into met99Datos, rebuilds the complement lists when the table changed,
     * locates the spouse among the complements, and loads the product's tariffs. Every path that
     * leaves the window calls it first.
     */
    private void GuardaDatos()
    {
        met99Datos.nombreTitular = txtNombreTitular.getText();
        met99Datos.nombreConyuge = txtNombreConyuge.getText();
        // hayConyuge is true only when a spouse name was typed; age alone does not count.
        if("".equals(met99Datos.nombreConyuge)){met99Datos.hayConyuge = false;}
        else{met99Datos.hayConyuge = true;}
        // ocupacionSel is the value last set by DeterminaEP or RecuperaDatos, not the combo's
        // text, so typed text that matches no item isn't stored.
        met99Datos.ocupacionSel = ocupacionSel;
        
        if(optMasculinoTitular.isSelected()) 
        {met99Datos.sexoTitular = "M";}
        else {met99Datos.sexoTitular = "F";}
        
        if(optFumaTitular.isSelected()) 
        {met99Datos.fumaTitular = "S";}
        else{met99Datos.fumaTitular = "N";}
        
        if(optMasculinoConyuge.isSelected()) 
        {met99Datos.sexoConyuge = "M";}
        else {met99Datos.sexoConyuge = "F";}
        
        // The rebuild runs before the spouse search below, which reads lstNombreComp, lstEdadComp
        // and lstSexoComp and needs them to match the table.
        if(huboCambioComp) {InicializaComp();}
        
        //Guarda posición del cónyuge en la lista de complementatrios
        idConyuge=met99Datos.nombreConyuge + met99Datos.edadRealConyuge + met99Datos.sexoConyuge;
        met99Datos.conyugeEsComplementario = false;
        // A match needs name, age and sex all equal. indexCompConyuge is written only on a match,
        // and the last matching row wins, so conyugeEsComplementario is the flag to test before
        // using the index.
        for (int i=0; i<met99Datos.numComp; i++)
        {
            idComp= met99Datos.lstNombreComp.get(i) + met99Datos.lstEdadComp.get(i) + met99Datos.lstSexoComp.get(i);
            if (idConyuge.equals(idComp))
            {
                met99Datos.indexCompConyuge = i;
                met99Datos.conyugeEsComplementario = true;
            }
        }
        // The tariff set follows the product. The default branch covers "PT20" and any other
        // value.
        switch(met99Datos.productoSeleccionado)
       {
            case "Met99":
               tablas.CargaTarifasMet99();
               break;
            case "Maestro20":
               tablas.CargaTarifasMaestro20();
               break;
            default:
               tablas.CargaTarifasPT20();
               break;
       } 
        tablas.CargaFacCPMA();
    }
    
    /**
     * Ensures an occupation is shown and rejects a spouse identical to the titular. The key joins
     * name, age text and sex: "Juan" + "40" + "M" gives "Juan40M" for both, which sets hayError.
     * The local idConyuge hides the field of the same name.
     */
    private void ValidaOtrosDatos()
    {
        indexOcupacion = cmbOcupaciones.getSelectionModel().getSelectedIndex();
        
        // -1 means the combo text matches no item. Putting "No especificada" back also fires
        // DeterminaEP for that item.
        if(indexOcupacion == -1){cmbOcupaciones.setValue("No especificada");}
        
        String txtSexoTitular;
        String txtSexoConyuge;
        String idTitular;
        String idConyuge;
        
        if(optMasculinoTitular.isSelected()) {txtSexoTitular = "M";}
        else{txtSexoTitular = "F";}
        if(optMasculinoConyuge.isSelected()) {txtSexoConyuge = "M";}
        else{txtSexoConyuge = "F";}
        
        idTitular = txtNombreTitular.getText() + txtEdadRealTitular.getText() + txtSexoTitular;
        idConyuge = txtNombreConyuge.getText() + txtEdadRealConyuge.getText() + txtSexoConyuge;
        
        if(idTitular.equals(idConyuge))
        {
            hayError = true;
            txtMensaje += "El cónyuge no debe ser el mismo titular\r";
        }
    }
    
    /**
     * Empties every per-complement list, names included, so the lists and numComp stay consistent
     * until GuardaDatos rebuilds them from the table. lstOptSumaAP is left for InicializaComp,
     * which clears it itself.
     */
    private void BorraCoberturasComp()
    {
        met99Datos.lstSelBAC.clear();
        met99Datos.lstSelBCAC.clear();
        met99Datos.lstSelAP.clear();
        met99Datos.lstSelGF.clear();
        met99Datos.lstSelEG.clear();
        met99Datos.lstSelCR.clear();
        met99Datos.lstSelPHX.clear();
        
        met99Datos.lstNombreComp.clear();
        met99Datos.lstSexoComp.clear();
        met99Datos.lstEdadComp.clear();
        
        met99Datos.lstPrimaBAC.clear();
        met99Datos.lstPrimaBCAC.clear();
        met99Datos.lstPrimaAP.clear();
        met99Datos.lstPrimaGF.clear();
        met99Datos.lstPrimaEG.clear();
        met99Datos.lstPrimaCR.clear();
        met99Datos.lstPrimaPHX.clear();
        
        met99Datos.lstEpBAC.clear();
        met99Datos.lstEpBCAC.clear();
        met99Datos.lstEpAP.clear();
        met99Datos.lstEpGF.clear();
        met99Datos.lstEpEG.clear();
        met99Datos.lstEpCR.clear();
        met99Datos.lstEpPHX.clear();
        
        met99Datos.lstSumaBAC.clear();
        met99Datos.lstSumaBCAC.clear();
        met99Datos.lstSumaAP.clear();
        met99Datos.lstSumaGF.clear();
        met99Datos.lstSumaEG.clear();
        met99Datos.lstSumaCR.clear();
        met99Datos.lstSumaPHX.clear();
    }
    
    /**
     * Rebuilds every per-complement list from listaComp, one index per table row, with coverages
     * off and zero amounts. An empty table leaves the lists and numComp as they are, which is why
     * deletion clears them beforehand.
     */
    private void InicializaComp()
    {
        if(!(listaComp.isEmpty()))
        {
            met99Datos.lstSelBAC.clear();
            met99Datos.lstSelBCAC.clear();
            met99Datos.lstSelAP.clear();
            met99Datos.lstSelGF.clear();
            met99Datos.lstSelEG.clear();
            met99Datos.lstSelCR.clear();
            met99Datos.lstSelPHX.clear();
            
            met99Datos.lstNombreComp.clear();
            met99Datos.lstSexoComp.clear();
            met99Datos.lstEdadComp.clear();
            
            met99Datos.lstPrimaBAC.clear();
            met99Datos.lstPrimaBCAC.clear();
            met99Datos.lstPrimaAP.clear();
            met99Datos.lstPrimaGF.clear();
            met99Datos.lstPrimaEG.clear();
            met99Datos.lstPrimaCR.clear();
            met99Datos.lstPrimaPHX.clear();
            
            met99Datos.lstEpBAC.clear();
            met99Datos.lstEpBCAC.clear();
            met99Datos.lstEpAP.clear();
            met99Datos.lstEpGF.clear();
            met99Datos.lstEpEG.clear();
            met99Datos.lstEpCR.clear();
            met99Datos.lstEpPHX.clear();
            
            met99Datos.lstSumaBAC.clear();
            met99Datos.lstSumaBCAC.clear();
            met99Datos.lstSumaAP.clear();
            met99Datos.lstSumaGF.clear();
            met99Datos.lstSumaEG.clear();
            met99Datos.lstSumaCR.clear();
            met99Datos.lstSumaPHX.clear();
            met99Datos.lstOptSumaAP.clear();
            
            // numComp equals the table size from here on, matching the number of entries added to
            // each list below.
            met99Datos.numComp = listaComp.size();  

            for (int i=0;i<listaComp.size();i++) 
            {
               met99Datos.lstNombreComp.add(listaComp.get(i).getNombre());
               met99Datos.lstSexoComp.add(listaComp.get(i).getSexo());
               // The age is stored as text in Person. Only ages that passed ValidaEdadComp's
               // integer check reach the table, so parseInt gets digits.
               met99Datos.lstEdadComp.add(Integer.parseInt(listaComp.get(i).getEdad()));

               // Each complement starts with every coverage off, zero sum, zero premium and zero
               // extra premium. lstOptSumaAP starts at 1, matching the titular's default
               // optSumaAP. The lstTar lists are not touched here.
               met99Datos.lstSelBAC.add(false);
               met99Datos.lstSelBCAC.add(false);
               met99Datos.lstSelAP.add(false);
               met99Datos.lstSelGF.add(false);
               met99Datos.lstSelEG.add(false);
               met99Datos.lstSelCR.add(false);
               met99Datos.lstSelPHX.add(false);
               met99Datos.lstSumaBAC.add(0);
               met99Datos.lstPrimaBAC.add(0.0);
               met99Datos.lstEpBAC.add(0.0);
               met99Datos.lstSumaBCAC.add(0);
               met99Datos.lstPrimaBCAC.add(0.0);
               met99Datos.lstEpBCAC.add(0.0);
               met99Datos.lstSumaAP.add(0);
               met99Datos.lstPrimaAP.add(0.0);
               met99Datos.lstEpAP.add(0.0);
               met99Datos.lstOptSumaAP.add(1);
               met99Datos.lstSumaGF.add(0);
               met99Datos.lstPrimaGF.add(0.0);
               met99Datos.lstEpGF.add(0.0);
               met99Datos.lstSumaEG.add(0);
               met99Datos.lstSumaPHX.add(0);
               met99Datos.lstPrimaEG.add(0.0);
               met99Datos.lstEpEG.add(0.0);
               
               met99Datos.lstEpPHX.add(0.0);
               met99Datos.lstPrimaPHX.add(0.0);
               
               met99Datos.lstSumaCR.add(0);
               met99Datos.lstPrimaCR.add(0.0);
               met99Datos.lstEpCR.add(0.0);
            }
               
        }
    }
    
    /**
     * Restores the snapshot taken by GuardaDatosTmp when coming back from the tariff window.
     * Spouse and complements are restored for every product except "Maestro20", which only
     * restores its own four coverages.
     */
    private void RecuperaDatosTmp()
    {
        //Recupera titular
        RecuperaDatosTitularTmp();
        // The calculation age is recomputed from the restored real age instead of being read from
        // the snapshot.
        met99Reglas.EdadCalculoTitular();
        lblEdadCalculoTitular.setText(met99Datos.edadCalculoTitular.toString());
        
        if(met99Datos.productoSeleccionado.equals("Met99"))
        {
            RecuperaDatosConyugeTmp();
            RecuperaDatosCompTmp();
            RecuperaCoberturasMet99();                
        }
        else{
            if(met99Datos.productoSeleccionado.equals("Maestro20"))
            {
                RecuperaCoberturasMaestro20();
            }
            else
            {
                RecuperaDatosConyugeTmp();
                RecuperaDatosCompTmp();
                RecuperaCoberturasPT20();
            }
        }
    }
    
    /**
     * Puts the titular snapshot back on screen and into met99Datos. It also restores the spouse's
     * real age, which RecuperaDatosConyugeTmp doesn't set in met99Datos.
     */
    private void RecuperaDatosTitularTmp()
    {
        txtNombreTitular.setText(met99Datos.nombreTitularTmp);
        // A stored age of 0 stands for "not entered", so the field is left empty instead of
        // showing 0.
        if(met99Datos.edadRealTitularTmp == 0) {txtEdadRealTitular.setText("");}
        else{txtEdadRealTitular.setText(met99Datos.edadRealTitularTmp.toString());}
        // Extra-premium factors are restored here, but setting the occupation value at the end can
        // fire DeterminaEP, which reads them again from the occupation lists.
        met99Datos.epVida = met99Datos.epVidaTmp;
        met99Datos.epAccidentes = met99Datos.epAccidentesTmp;
        met99Datos.epInvalidez = met99Datos.epInvalidezTmp;
        met99Datos.sexoTitular = met99Datos.sexoTitularTmp;
        met99Datos.fumaTitular = met99Datos.fumaTitularTmp;
        met99Datos.edadRealTitular = met99Datos.edadRealTitularTmp;
        met99Datos.edadRealConyuge = met99Datos.edadRealConyugeTmp;

        if(met99Datos.sexoTitularTmp.equals("M")) 
        {
            optMasculinoTitular.setSelected(true);
            optFemeninoTitular.setSelected(false);
        }
        else
        {
            optMasculinoTitular.setSelected(false);
            optFemeninoTitular.setSelected(true);
        }
        
        if(met99Datos.fumaTitularTmp.equals("S"))
        {
            optFumaTitular.setSelected(true);
            optNoFumaTitular.setSelected(false);
        }
        else
        {
            optFumaTitular.setSelected(false);
            optNoFumaTitular.setSelected(true);
        }
        
        // The items are reloaded before setValue, so the saved occupation can be selected and not
        // just shown as text.
        cmbOcupaciones.getItems().clear();
        cmbOcupaciones.getItems().addAll(met99Datos.lstOcupaciones);
        cmbOcupaciones.setValue(met99Datos.ocupacionSelTmp);
    }
    
    /**
     * Restores only the screen side of the spouse. Name, sex and age go into the controls, while
     * met99Datos.nombreConyuge is refreshed by the next GuardaDatos.
     */
    private void RecuperaDatosConyugeTmp()
    {
        txtNombreConyuge.setText(met99Datos.nombreConyugeTmp);
        if(met99Datos.sexoConyugeTmp.equals("M")) 
        {
            optMasculinoConyuge.setSelected(true);
            optFemeninoConyuge.setSelected(false);
        }
        else
        {
            optMasculinoConyuge.setSelected(false);
            optFemeninoConyuge.setSelected(true);
        }
        if(met99Datos.edadRealConyugeTmp == 0) {txtEdadRealConyuge.setText("");}
        else{txtEdadRealConyuge.setText(met99Datos.edadRealConyugeTmp.toString());}
    }
    
    /**
     * Rebuilds the table and the name, age and sex lists from the snapshot. The snapshot's age and
     * sex lists must be at least as long as its name list.
     */
    private void RecuperaDatosCompTmp()
    {
        listaComp.clear();
        met99Datos.lstNombreComp.clear();
        met99Datos.lstSexoComp.clear();
        met99Datos.lstEdadComp.clear();

        for (int i=0; i< met99Datos.lstNombreCompTmp.size();i++)
        {
            listaComp.add(new Person(met99Datos.lstNombreCompTmp.get(i), met99Datos.lstEdadCompTmp.get(i).toString(), met99Datos.lstSexoCompTmp.get(i))); 
            met99Datos.lstNombreComp.add(met99Datos.lstNombreCompTmp.get(i));
            met99Datos.lstEdadComp.add(met99Datos.lstEdadCompTmp.get(i));
            met99Datos.lstSexoComp.add(met99Datos.lstSexoCompTmp.get(i));
        }
        met99Datos.numComp = met99Datos.lstNombreCompTmp.size();
    }
    
    /**
     * Restores every "Met99" coverage from the snapshot. The per-complement lists are refilled
     * only when lstSelBACtmp is non-empty. Otherwise the complements come back with names but
     * empty coverage lists. Every Tmp list must then hold at least as many entries as
     * lstNombreCompTmp.
     */
    private void RecuperaCoberturasMet99()
    {
        //Opciones de cobertutas
        met99Datos.selBAS = met99Datos.selBAStmp;
        met99Datos.selBIT = met99Datos.selBITtmp;
        met99Datos.selCII = met99Datos.selCIItmp;
        met99Datos.selCMA = met99Datos.selCMAtmp;
        met99Datos.selTIBA = met99Datos.selTIBAtmp;
        met99Datos.selCAT = met99Datos.selCATtmp;
        met99Datos.selGFA = met99Datos.selGFAtmp;
        met99Datos.selGE = met99Datos.selGEtmp;
        met99Datos.selAP = met99Datos.selAPtmp;
        met99Datos.selEG = met99Datos.selEGtmp;
        met99Datos.selCR = met99Datos.selCRtmp;
        
        //Sumaseguradas propias
        met99Datos.sumaBAS = met99Datos.sumaBAStmp;
        met99Datos.sumaBIT = met99Datos.sumaBITtmp;
        met99Datos.sumaCII = met99Datos.sumaCIItmp;
        met99Datos.sumaCMA = met99Datos.sumaCMAtmp;
        met99Datos.sumaTIBA = met99Datos.sumaTIBAtmp;
        met99Datos.sumaCAT = met99Datos.sumaCATtmp;
        met99Datos.sumaGFA = met99Datos.sumaGFAtmp;
        met99Datos.sumaGE = met99Datos.sumaGEtmp;
        met99Datos.sumaAP = met99Datos.sumaAPtmp;
        met99Datos.sumaEG = met99Datos.sumaEGtmp;
        met99Datos.sumaCR = met99Datos.sumaCRtmp;
        // optSumaAP is restored with the sums because the AP sum depends on which option was
        // chosen.
        met99Datos.optSumaAP = met99Datos.optSumaAPtmp;
        met99Datos.selBACY = met99Datos.selBACYtmp;
        met99Datos.selGFC = met99Datos.selGFCtmp;
        met99Datos.selBCAC = met99Datos.selBCACtmp;
        met99Datos.selGFH = met99Datos.selGFHtmp;
        met99Datos.numHijos = met99Datos.numHijosTmp;
        met99Datos.sumaBACY = met99Datos.sumaBACYtmp;
        met99Datos.sumaGFC = met99Datos.sumaGFCtmp;
        met99Datos.sumaBCAC = met99Datos.sumaBCACtmp;
        met99Datos.sumaGFH = met99Datos.sumaGFHtmp;
                
        //Limpia listas de complementarios
        //option, suma y prima
        met99Datos.lstNombreComp.clear();
        // Every list is cleared before being refilled, so a restore never adds to entries left
        // from an earlier run.
        met99Datos.lstEdadComp.clear();
        met99Datos.lstSexoComp.clear();

        met99Datos.lstSelBAC.clear();
        met99Datos.lstSelBCAC.clear();
        met99Datos.lstSelAP.clear();
        met99Datos.lstSelGF.clear();
        met99Datos.lstSelEG.clear();
        met99Datos.lstSelCR.clear();
        met99Datos.lstSelPHX.clear();
        met99Datos.lstTarBAC.clear();
        met99Datos.lstTarBCAC.clear();
        met99Datos.lstOptSumaAP.clear();
        met99Datos.lstTarGF.clear();
        met99Datos.lstTarEG.clear();
        met99Datos.lstTarCR.clear();
        met99Datos.lstTarPHX.clear();
        met99Datos.lstSumaBAC.clear();
        met99Datos.lstSumaBCAC.clear();
        met99Datos.lstSumaAP.clear();
        met99Datos.lstSumaGF.clear();
        met99Datos.lstSumaEG.clear();
        met99Datos.lstSumaCR.clear();
        met99Datos.lstSumaPHX.clear();
        met99Datos.lstPrimaBAC.clear();
        met99Datos.lstPrimaBCAC.clear();
        met99Datos.lstPrimaAP.clear();
        met99Datos.lstPrimaGF.clear();
        met99Datos.lstPrimaEG.clear();
        met99Datos.lstPrimaCR.clear();
        met99Datos.lstPrimaPHX.clear();
        met99Datos.lstEpBAC.clear();
        met99Datos.lstEpBCAC.clear();
        met99Datos.lstEpAP.clear();
        met99Datos.lstEpGF.clear();
        met99Datos.lstEpEG.clear();
        met99Datos.lstEpCR.clear();
        met99Datos.lstEpPHX.clear();
        
        
        //Llena listas
        for (int i=0;i<met99Datos.lstNombreCompTmp.size();i++)
        {
            met99Datos.lstNombreComp.add(met99Datos.lstNombreCompTmp.get(i));
            met99Datos.lstEdadComp.add(met99Datos.lstEdadCompTmp.get(i));
            met99Datos.lstSexoComp.add(met99Datos.lstSexoCompTmp.get(i));
            
            // Checking lstSelBACtmp covers a snapshot saved before any coverage was set up for the
            // complements. In that case only the names are copied.
            if(met99Datos.lstSelBACtmp.size()>0)
            {
            met99Datos.lstSelBAC.add(met99Datos.lstSelBACtmp.get(i));                  
            met99Datos.lstSelBCAC.add(met99Datos.lstSelBCACtmp.get(i));
            met99Datos.lstSelAP.add(met99Datos.lstSelAPtmp.get(i));
            met99Datos.lstSelGF.add(met99Datos.lstSelGFtmp.get(i));
            met99Datos.lstSelEG.add(met99Datos.lstSelEGtmp.get(i));
            met99Datos.lstSelCR.add(met99Datos.lstSelCRtmp.get(i));
            met99Datos.lstSelPHX.add(met99Datos.lstSelPHXtmp.get(i));
            met99Datos.lstTarBAC.add(met99Datos.lstTarBACtmp.get(i));
            met99Datos.lstTarBCAC.add(met99Datos.lstTarBCACtmp.get(i));
            met99Datos.lstOptSumaAP.add(met99Datos.lstOptSumaAPtmp.get(i));
            met99Datos.lstTarGF.add(met99Datos.lstTarGFtmp.get(i));
            met99Datos.lstTarEG.add(met99Datos.lstTarEGtmp.get(i));
            met99Datos.lstTarCR.add(met99Datos.lstTarCRtmp.get(i));
            met99Datos.lstTarPHX.add(met99Datos.lstTarPHXtmp.get(i));
            met99Datos.lstSumaBAC.add(met99Datos.lstSumaBACtmp.get(i));
            met99Datos.lstSumaBCAC.add(met99Datos.lstSumaBCACtmp.get(i));
            met99Datos.lstSumaAP.add(met99Datos.lstSumaAPtmp.get(i));
            met99Datos.lstSumaGF.add(met99Datos.lstSumaGFtmp.get(i));
            met99Datos.lstSumaEG.add(met99Datos.lstSumaEGtmp.get(i));
            met99Datos.lstSumaCR.add(met99Datos.lstSumaCRtmp.get(i));
            met99Datos.lstSumaPHX.add(met99Datos.lstSumaPHXtmp.get(i));
            met99Datos.lstPrimaBAC.add(met99Datos.lstPrimaBACtmp.get(i));
            met99Datos.lstPrimaBCAC.add(met99Datos.lstPrimaBCACtmp.get(i));
            met99Datos.lstPrimaAP.add(met99Datos.lstPrimaAPtmp.get(i));
            met99Datos.lstPrimaGF.add(met99Datos.lstPrimaGFtmp.get(i));
            met99Datos.lstPrimaEG.add(met99Datos.lstPrimaEGtmp.get(i));
            met99Datos.lstPrimaCR.add(met99Datos.lstPrimaCRtmp.get(i));
            met99Datos.lstPrimaPHX.add(met99Datos.lstPrimaPHXtmp.get(i));
            met99Datos.lstEpBAC.add(met99Datos.lstEpBACtmp.get(i));
            met99Datos.lstEpBCAC.add(met99Datos.lstEpBCACtmp.get(i));
            met99Datos.lstEpAP.add(met99Datos.lstEpAPtmp.get(i));
            met99Datos.lstEpGF.add(met99Datos.lstEpGFtmp.get(i));
            met99Datos.lstEpEG.add(met99Datos.lstEpEGtmp.get(i));
            met99Datos.lstEpCR.add(met99Datos.lstEpCRtmp.get(i));
            met99Datos.lstEpPHX.add(met99Datos.lstEpPHXtmp.get(i));
            }
        }
        // The table is rebuilt from the restored lists, not from the snapshot directly, so both
        // views come from the same source.
        listaComp.clear();

        for (int i=0; i<met99Datos.lstNombreComp.size();i++)
        {
            listaComp.add(new Person(met99Datos.lstNombreComp.get(i), met99Datos.lstEdadComp.get(i).toString(), met99Datos.lstSexoComp.get(i))); 
        }
        met99Datos.numComp = listaComp.size();       
    }
    
    /**
     * "Maestro20" has no spouse or complements, so only its four own coverages are restored.
     */
    private void RecuperaCoberturasMaestro20()
    {
        met99Datos.selBAS = met99Datos.selBAStmp;
        met99Datos.selBIT = met99Datos.selBITtmp;
        met99Datos.selTIBA = met99Datos.selTIBAtmp;
        met99Datos.selGFA = met99Datos.selGFAtmp;

        met99Datos.sumaBAS = met99Datos.sumaBAStmp;
        met99Datos.sumaBIT = met99Datos.sumaBITtmp;
        met99Datos.sumaTIBA = met99Datos.sumaTIBAtmp;
        met99Datos.sumaGFA = met99Datos.sumaGFAtmp;
    }
    
    /**
     * Restores the own coverages kept for "PT20", then rebuilds the per-complement lists with at
     * most one entry, since AgregaComp allows only one complement under "PT20".
     */
    private void RecuperaCoberturasPT20()
    {
        met99Datos.selBAS = met99Datos.selBAStmp;
        met99Datos.selBIT = met99Datos.selBITtmp;
        met99Datos.selTIBA = met99Datos.selTIBAtmp;
        met99Datos.selCII = met99Datos.selCIItmp;
        
        met99Datos.sumaBAS = met99Datos.sumaBAStmp;
        met99Datos.sumaBIT = met99Datos.sumaBITtmp;
        met99Datos.sumaTIBA = met99Datos.sumaTIBAtmp;
        met99Datos.sumaCII = met99Datos.sumaCIItmp;
        
        met99Datos.selGFC = met99Datos.selGFCtmp;
        met99Datos.selGFH = met99Datos.selGFHtmp;
        met99Datos.sumaGFC = met99Datos.sumaGFCtmp;
        met99Datos.numHijos = met99Datos.numHijosTmp;
        met99Datos.sumaGFH = met99Datos.sumaGFHtmp;
        
        //Limpia listas de complementarios
        met99Datos.lstSelBAC.clear();
        // The same list is cleared twice here. The lstOptSumaAP list is not touched by this
        // method.
        met99Datos.lstSelBCAC.clear();
        met99Datos.lstSelAP.clear();
        met99Datos.lstSelGF.clear();
        met99Datos.lstSelEG.clear();
        met99Datos.lstSelCR.clear();
        met99Datos.lstSelPHX.clear();
        
        met99Datos.lstTarBAC.clear();
        met99Datos.lstTarBCAC.clear();
        met99Datos.lstTarCR.clear();
        met99Datos.lstTarGF.clear();
        met99Datos.lstTarEG.clear();
        met99Datos.lstTarCR.clear();
        met99Datos.lstTarPHX.clear();
        
        met99Datos.lstSumaBAC.clear();
        met99Datos.lstSumaBCAC.clear();
        met99Datos.lstSumaAP.clear();
        met99Datos.lstSumaGF.clear();
        met99Datos.lstSumaEG.clear();
        met99Datos.lstSumaCR.clear();
        met99Datos.lstSumaPHX.clear();
        
        met99Datos.lstPrimaBAC.clear();
        met99Datos.lstPrimaBCAC.clear();
        met99Datos.lstPrimaAP.clear();
        met99Datos.lstPrimaGF.clear();
        met99Datos.lstPrimaEG.clear();
        met99Datos.lstPrimaCR.clear();
        met99Datos.lstPrimaPHX.clear();
        
        met99Datos.lstEpBAC.clear();
        met99Datos.lstEpBCAC.clear();
        met99Datos.lstEpAP.clear();
        met99Datos.lstEpGF.clear();
        met99Datos.lstEpEG.clear();
        met99Datos.lstEpCR.clear();
        met99Datos.lstEpPHX.clear();
        
        
        // The single complement is rebuilt only when the snapshot holds both a name and coverage
        // data. Every coverage but the basic one gets false or zero.
        if(met99Datos.lstNombreCompTmp.size()>0 && met99Datos.lstSelBACtmp.size()>0)
            {                  
            met99Datos.lstSelBCAC.add(false);
            met99Datos.lstSelAP.add(false);
            met99Datos.lstSelEG.add(false);
            met99Datos.lstSelCR.add(false);
            met99Datos.lstSelGF.add(false);
            met99Datos.lstSelPHX.add(false);
            
            met99Datos.lstEpBCAC.add(0.0);
            met99Datos.lstEpAP.add(0.0);
            met99Datos.lstEpEG.add(0.0);
            met99Datos.lstEpCR.add(0.0);
            met99Datos.lstEpPHX.add(0.0);
            met99Datos.lstEpGF.add(0.0);
            
            met99Datos.lstPrimaBCAC.add(0.0);
            met99Datos.lstPrimaAP.add(0.0);
            met99Datos.lstPrimaEG.add(0.0);
            met99Datos.lstPrimaCR.add(0.0);
            met99Datos.lstPrimaGF.add(0.0);
            met99Datos.lstPrimaPHX.add(0.0);
            
            met99Datos.lstSumaBCAC.add(0);
            met99Datos.lstSumaAP.add(0);
            met99Datos.lstSumaEG.add(0);
            met99Datos.lstSumaCR.add(0);
            met99Datos.lstSumaPHX.add(0);
            met99Datos.lstSumaGF.add(0);

            //Solamente la prima básica se puede mover
            met99Datos.lstSelBAC.add(met99Datos.lstSelBACtmp.get(0));
            // Only index 0 of the BAC snapshot lists is carried over, so the basic coverage of the
            // one complement survives the restore.
            met99Datos.lstTarBAC.add(met99Datos.lstTarBACtmp.get(0));
            met99Datos.lstSumaBAC.add(met99Datos.lstSumaBACtmp.get(0));
            met99Datos.lstPrimaBAC.add(met99Datos.lstPrimaBACtmp.get(0));
            met99Datos.lstEpBAC.add(met99Datos.lstEpBACtmp.get(0));
            }
    }
    
    /**
     * Handles the return from the start window with a different product. It restores the titular,
     * then chooses, for the previous and new product, whether the spouse and complements are
     * cleared or kept and which coverage defaults apply.
     */
    private void RecuperaDatosCambioProducto()
    {
        //Recupera titular
        RecuperaDatosTitularTmp();
        // The new product's rules may give a different calculation age for the same real age, so
        // it is recomputed here.
        met99Reglas.EdadCalculoTitular();
        lblEdadCalculoTitular.setText(met99Datos.edadCalculoTitular.toString());
        
        if(met99Datos.productoAnterior.equals("Met99"))
        {
            // "Maestro20" has no spouse or complements, so leaving "Met99" for it erases both,
            // including their snapshots.
            if(met99Datos.productoSeleccionado.equals("Maestro20"))
            {
                BorraDatosConyuge();
                BorraDatosComp();
                InicializaCoberturasMaestro20();
            }
            else 
            {
                // Any other target coming from "Met99", in practice "PT20", keeps the spouse and
                // only the first complement, in line with PT20's one-complement limit.
                RecuperaDatosConyugeTmp();
                InicializaDatosComp();
                InicializaCoberturasPT20();
            }
        }
        
        else
        {
            // Coming from "Maestro20" there is no spouse or complement data worth keeping, so both
            // are cleared before the new defaults are applied.
            if(met99Datos.productoAnterior.equals("Maestro20"))
            {
                BorraDatosConyuge();
                BorraDatosComp();
                if(met99Datos.productoSeleccionado.equals("Met99"))
                {
                    InicializaCoberturasMet99();
                }
                else
                {
                    InicializaCoberturasPT20();
                }
            }
            else{
                // Here the previous product is "PT20". Going to "Met99" keeps the spouse.
                // InicializaCoberturasMet99 rebuilds the lists from the snapshot, and
                // InicializaDatosComp then trims the names and the table to the first complement.
                if(met99Datos.productoSeleccionado.equals("Met99"))
                {
                    RecuperaDatosConyugeTmp();
                    InicializaCoberturasMet99();
                    InicializaDatosComp();
                }
                else{
                    BorraDatosConyuge();
                    BorraDatosComp();
                    InicializaCoberturasMaestro20();
                }
            }
        }
        // The occupation list is reloaded and the saved choice reselected, which fires DeterminaEP
        // for the new product's data.
        cmbOcupaciones.getItems().clear();
        cmbOcupaciones.getItems().addAll(met99Datos.lstOcupaciones);
        cmbOcupaciones.setValue(met99Datos.ocupacionSelTmp);
    }
    
    /**
     * Resets "Met99" coverages to defaults while keeping the complements from the snapshot. Each
     * complement gets all coverages off and zero amounts, with only its BAC tariff copied, so
     * lstTarBACtmp must be at least as long as lstNombreCompTmp.
     */
    private void InicializaCoberturasMet99()
    {
        //Opciones de cobertutas
        met99Datos.selBAS = true;
        // selBAS stays true with sumaBAS 350000, the same start as ValoresDefault.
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
        
        //Sumaseguradas propias
        met99Datos.sumaBAS = 350000;
        met99Datos.sumaBIT = 0.0;
        met99Datos.sumaCII = 0;
        met99Datos.sumaCMA = 0;
        met99Datos.sumaTIBA = 0;
        met99Datos.sumaCAT = 0;
        met99Datos.sumaGFA = 0;
        met99Datos.sumaGE = 0;
        met99Datos.sumaAP = 0;
        met99Datos.sumaEG = 0;
        met99Datos.sumaCR = 0;
        // Here optSumaAP starts at 0, while the per-complement lstOptSumaAP entries below start at
        // 1.
        met99Datos.optSumaAP = 0;
        met99Datos.selBACY = false;
        met99Datos.selGFC = false;
        met99Datos.selBCAC = false;
        met99Datos.selGFH = false;
        met99Datos.numHijos = 1;
        met99Datos.sumaBACY = 0;
        met99Datos.sumaGFC = 0;
        met99Datos.sumaBCAC = 0;
        met99Datos.sumaGFH = 0;
                
        //Limpia listas de complementarios
        //option, suma y prima
        met99Datos.lstNombreComp.clear();
        // All lists are emptied before the refill, so their lengths end up equal to the complement
        // count.
        met99Datos.lstEdadComp.clear();
        met99Datos.lstSexoComp.clear();

        met99Datos.lstSelBAC.clear();
        met99Datos.lstSelBCAC.clear();
        met99Datos.lstSelAP.clear();
        met99Datos.lstSelGF.clear();
        met99Datos.lstSelEG.clear();
        met99Datos.lstSelCR.clear();
        met99Datos.lstSelPHX.clear();
        met99Datos.lstTarBAC.clear();
        met99Datos.lstTarBCAC.clear();
        met99Datos.lstOptSumaAP.clear();
        met99Datos.lstTarGF.clear();
        met99Datos.lstTarEG.clear();
        met99Datos.lstTarCR.clear();
        met99Datos.lstTarPHX.clear();
        met99Datos.lstSumaBAC.clear();
        met99Datos.lstSumaBCAC.clear();
        met99Datos.lstSumaAP.clear();
        met99Datos.lstSumaGF.clear();
        met99Datos.lstSumaEG.clear();
        met99Datos.lstSumaCR.clear();
        met99Datos.lstSumaPHX.clear();
        met99Datos.lstPrimaBAC.clear();
        met99Datos.lstPrimaBCAC.clear();
        met99Datos.lstPrimaAP.clear();
        met99Datos.lstPrimaGF.clear();
        met99Datos.lstPrimaEG.clear();
        met99Datos.lstPrimaCR.clear();
        met99Datos.lstPrimaPHX.clear();
        met99Datos.lstEpBAC.clear();
        met99Datos.lstEpBCAC.clear();
        met99Datos.lstEpAP.clear();
        met99Datos.lstEpGF.clear();
        met99Datos.lstEpEG.clear();
        met99Datos.lstEpCR.clear();
        met99Datos.lstEpPHX.clear();
           
        //Llena listas
        for (int i=0;i<met99Datos.lstNombreCompTmp.size();i++)
        {
            met99Datos.lstNombreComp.add(met99Datos.lstNombreCompTmp.get(i));
            met99Datos.lstEdadComp.add(met99Datos.lstEdadCompTmp.get(i));
            met99Datos.lstSexoComp.add(met99Datos.lstSexoCompTmp.get(i));
            met99Datos.lstSelBAC.add(false);                  
            met99Datos.lstSelBCAC.add(false);
            met99Datos.lstSelAP.add(false);
            met99Datos.lstSelGF.add(false);
            met99Datos.lstSelEG.add(false);
            met99Datos.lstSelCR.add(false);
            met99Datos.lstSelPHX.add(false);
            // The BAC tariff is carried from the snapshot, while the other tariffs restart at 0.0.
            met99Datos.lstTarBAC.add(met99Datos.lstTarBACtmp.get(i));
            met99Datos.lstTarBCAC.add(0.0);
            met99Datos.lstOptSumaAP.add(1);
            met99Datos.lstTarGF.add(0.0);
            met99Datos.lstTarEG.add(0.0);
            met99Datos.lstTarCR.add(0.0);
            met99Datos.lstTarPHX.add(0.0);
            met99Datos.lstSumaBAC.add(0);
            met99Datos.lstSumaBCAC.add(0);
            met99Datos.lstSumaAP.add(0);
            met99Datos.lstSumaGF.add(0);
            met99Datos.lstSumaEG.add(0);
            met99Datos.lstSumaCR.add(0);
            met99Datos.lstSumaPHX.add(0);
            met99Datos.lstPrimaBAC.add(0.0);
            met99Datos.lstPrimaBCAC.add(0.0);
            met99Datos.lstPrimaAP.add(0.0);
            met99Datos.lstPrimaGF.add(0.0);
            met99Datos.lstPrimaEG.add(0.0);
            met99Datos.lstPrimaCR.add(0.0);
            met99Datos.lstPrimaPHX.add(0.0);
            met99Datos.lstEpBAC.add(0.0);
            met99Datos.lstEpBCAC.add(0.0);
            met99Datos.lstEpAP.add(0.0);
            met99Datos.lstEpGF.add(0.0);
            met99Datos.lstEpEG.add(0.0);
            met99Datos.lstEpCR.add(0.0);
            met99Datos.lstEpPHX.add(0.0);
        }
        // numComp is taken from the rebuilt table, which matches the length of every list filled
        // above.
        listaComp.clear();
        for (int i=0; i<met99Datos.lstNombreComp.size();i++)
        {
            listaComp.add(new Person(met99Datos.lstNombreComp.get(i), met99Datos.lstEdadComp.get(i).toString(), met99Datos.lstSexoComp.get(i))); 
        }
        met99Datos.numComp = listaComp.size();
    }
    
    /**
     * Resets the four coverages offered by "Maestro20", with the basic coverage on at 350000. No
     * per-complement data is touched.
     */
    private void InicializaCoberturasMaestro20()
    {
        met99Datos.selBAS = true;
        met99Datos.selBIT = false;
        met99Datos.selTIBA = false;
        met99Datos.selGFA = false;
        
        met99Datos.sumaBAS = 350000;
        met99Datos.sumaBIT = 0.0;
        met99Datos.sumaTIBA = 0;
        met99Datos.sumaGFA = 0;
    }
    
    /**
     * Resets the "PT20" own coverages to defaults. If the snapshot holds a complement, it prepares
     * exactly one per-complement entry: tariffs and BAC and GF extra premiums come from snapshot
     * index 0, and sums and premiums are zero.
     */
    private void InicializaCoberturasPT20()
    {
        met99Datos.selBAS = true;
        met99Datos.selBIT = false;
        met99Datos.selTIBA = false;
        met99Datos.selCII = false;
        
        met99Datos.sumaBAS = 350000;
        met99Datos.sumaBIT = 0.0;
        met99Datos.sumaTIBA = 0;
        met99Datos.sumaCII = 0;
        
        met99Datos.selGFC = false;
        met99Datos.selGFH = false;
        met99Datos.selGFC = false;
        met99Datos.numHijos = 1;
        met99Datos.sumaGFH = 0;

        //Limpia listas de complementarios
        met99Datos.lstSelBAC.clear();
        // Only part of the lists is cleared here, and the entry added below matches that part, so
        // the complement lists can differ in length after this call.
        met99Datos.lstSelBCAC.clear();
        met99Datos.lstSelAP.clear();
        met99Datos.lstSelGF.clear();
        met99Datos.lstSelCR.clear();
        met99Datos.lstSelEG.clear();
        met99Datos.lstTarCR.clear();
        met99Datos.lstSelPHX.clear();
        met99Datos.lstTarGF.clear();
        met99Datos.lstTarBAC.clear();
        met99Datos.lstTarBCAC.clear();
        met99Datos.lstTarEG.clear();
        met99Datos.lstTarPHX.clear();
        met99Datos.lstSumaBAC.clear();
        met99Datos.lstSumaBCAC.clear();
        met99Datos.lstSumaEG.clear();
        met99Datos.lstSumaCR.clear();
        met99Datos.lstSumaPHX.clear();
        met99Datos.lstSumaGF.clear();
        met99Datos.lstPrimaBAC.clear();
        met99Datos.lstPrimaGF.clear();
        met99Datos.lstEpBAC.clear();
        met99Datos.lstEpGF.clear();
        
        // All the Tmp lists read below must hold index 0 whenever lstNombreCompTmp is non-empty,
        // or get(0) throws.
        if(met99Datos.lstNombreCompTmp.size()>0)
        {
            met99Datos.lstSelBAC.add(false);                  
            met99Datos.lstSelBCAC.add(false);
            met99Datos.lstSelAP.add(false);
            met99Datos.lstSelGF.add(false);
            met99Datos.lstSelEG.add(false);
            met99Datos.lstSelCR.add(false);
            met99Datos.lstSelPHX.add(false);
            met99Datos.lstTarBAC.add(met99Datos.lstTarBACtmp.get(0));
            met99Datos.lstTarBCAC.add( met99Datos.lstTarBCACtmp.get(0));
            met99Datos.lstTarGF.add( met99Datos.lstTarGFtmp.get(0));
            met99Datos.lstTarEG.add(met99Datos.lstTarEGtmp.get(0));
            met99Datos.lstTarCR.add( met99Datos.lstTarCRtmp.get(0));
            met99Datos.lstTarPHX.add( met99Datos.lstTarPHXtmp.get(0));
            met99Datos.lstSumaBAC.add( 0);
            met99Datos.lstSumaBCAC.add( 0);
            met99Datos.lstSumaGF.add( 0);
            met99Datos.lstSumaEG.add(0);
            met99Datos.lstSumaCR.add( 0);
            met99Datos.lstSumaPHX.add( 0);
            met99Datos.lstPrimaBAC.add(0.0);
            met99Datos.lstPrimaGF.add(0.0);
            met99Datos.lstEpBAC.add(met99Datos.lstEpBACtmp.get(0));
            met99Datos.lstEpGF.add(met99Datos.lstEpGFtmp.get(0));        
        }
    }
    
    /**
     * Keeps only the first complement from the snapshot, matching the one-complement limit of
     * "PT20", and rebuilds the table from that single entry. With no complements, numComp becomes
     * 0 and the table stays empty.
     */
    private void InicializaDatosComp()
    {
        //Limpia listas de complementarios
        met99Datos.lstNombreComp.clear();
        met99Datos.lstEdadComp.clear();
        met99Datos.lstSexoComp.clear();
              
        //Llena listas
        if(met99Datos.lstNombreCompTmp.size()>0)
        {
            met99Datos.lstNombreComp.add(met99Datos.lstNombreCompTmp.get(0));
            met99Datos.lstEdadComp.add(met99Datos.lstEdadCompTmp.get(0));
            met99Datos.lstSexoComp.add(met99Datos.lstSexoCompTmp.get(0));
        }
        met99Datos.numComp = met99Datos.lstNombreComp.size();    
        
        listaComp.clear();

        for (int i=0; i<met99Datos.lstNombreComp.size();i++)
        {
            listaComp.add(new Person(met99Datos.lstNombreComp.get(i), met99Datos.lstEdadComp.get(i).toString(), met99Datos.lstSexoComp.get(i))); 
        }
    }
    
    /**
     * Shows met99Datos as it stands: titular, spouse, sex and smoker choices, the complement table
     * and the occupation. A calculation age of 0 leaves its label empty.
     */
    private void RecuperaDatos()
    {
         /*PASA TODOS LOS VALORES INICIALES A PANTALLA*/
        txtNombreTitular.setText(met99Datos.nombreTitular);
        txtNombreConyuge.setText(met99Datos.nombreConyuge);
        
        // If any of these reads throws, the catch fills the fields with "0" and the male and
        // smoker choices, so the window still opens with usable values.
        try{
            if(met99Datos.edadRealTitular == 0) {txtEdadRealTitular.setText("");}
            else{txtEdadRealTitular.setText(met99Datos.edadRealTitular.toString());}            
            if(met99Datos.edadCalculoTitular == 0) {lblEdadCalculoTitular.setText("");}
            else{lblEdadCalculoTitular.setText(met99Datos.edadCalculoTitular.toString());}
        
            if("M".equals(met99Datos.sexoTitular))
            {
                optMasculinoTitular.setSelected(true);
                optFemeninoTitular.setSelected(false);
            }
            else{
                optMasculinoTitular.setSelected(false);
                optFemeninoTitular.setSelected(true);
            }

            // Any sex value other than "M", including null, shows as female.
            if("M".equals(met99Datos.sexoConyuge))
            {
                optMasculinoConyuge.setSelected(true);
                optFemeninoConyuge.setSelected(false);
            }
            else{
                optFemeninoConyuge.setSelected(true);
                optMasculinoConyuge.setSelected(false);
            }

            if("S".equals(met99Datos.fumaTitular))
            {
                optFumaTitular.setSelected(true);
                optNoFumaTitular.setSelected(false);
            }
            else{
                optFumaTitular.setSelected(false);
                optNoFumaTitular.setSelected(true);
            }


            if(met99Datos.edadRealConyuge == 0) {txtEdadRealConyuge.setText("");}
            else{txtEdadRealConyuge.setText(met99Datos.edadRealConyuge.toString());}
        }
        catch(Exception e)
        {
            txtEdadRealTitular.setText("0");
            lblEdadCalculoTitular.setText("0");
            optMasculinoTitular.setSelected(true);
            optFumaTitular.setSelected(true);
            txtEdadRealConyuge.setText("0");
            optMasculinoConyuge.setSelected(true);
        }
       
        //Llena tabla de complementarios
        listaComp.clear();
        // The table is rebuilt from the name, age and sex lists, which must have equal lengths.
        for (int i=0; i<met99Datos.lstNombreComp.size();i++)
        {
            listaComp.add(new Person(met99Datos.lstNombreComp.get(i), met99Datos.lstEdadComp.get(i).toString(), met99Datos.lstSexoComp.get(i))); 
        }
        
        //Recupera ocupación seleccionada
        ocupacionSel = met99Datos.ocupacionSel;
        // The items are reloaded before the value is set, so the stored occupation can be
        // selected. Selecting it runs DeterminaEP.
        cmbOcupaciones.getItems().clear();
        cmbOcupaciones.getItems().addAll(met99Datos.lstOcupaciones);
        cmbOcupaciones.setValue(ocupacionSel);
    }
    
    /**
     * Clears both the live spouse data and its snapshot, so a later restore from Tmp can't bring
     * the spouse back.
     */
    private void BorraDatosConyuge()
    {
        met99Datos.nombreConyuge = "";
        met99Datos.nombreConyugeTmp = "";
        met99Datos.edadRealConyuge = 0;
        met99Datos.edadRealConyugeTmp = 0;
    }
    
    /**
     * Clears the live and snapshot name, age and sex lists along with the table. The
     * per-complement coverage lists are not touched.
     */
    private void BorraDatosComp()
    {
        met99Datos.lstNombreComp.clear();
        met99Datos.lstNombreCompTmp.clear();
        met99Datos.lstEdadComp.clear();
        met99Datos.lstEdadCompTmp.clear();
        met99Datos.lstSexoComp.clear();
        met99Datos.lstSexoCompTmp.clear();
        listaComp.clear();
        met99Datos.numComp = 0;
    }
    
    /**
     * Handler for going to the coverage window. The data is saved only when RevisaDatos finds no
     * error. Otherwise every collected message is shown together. Either way hayError ends false.
     */
    public void MuestraCoberturas()
    {
        /*Revisa que todos los campos tengan informacion valida antes de proceder*/
        RevisaDatos();
        if(!hayError)
        {
            GuardaDatos();
            // The window must be looked up now, because MuestraVentana hands this stage to
            // genSubs.
            stage = (Stage) lblVersion.getScene().getWindow();
            MuestraVentana("Met99Cob.fxml");
            hayError = false;
        }
        else{ 
            genSubs.MuestraMensaje(txtMensaje,"Teltalin");    
            hayError = false;             
        }
    }
    
    /**
     * Runs every validation in a fixed order, which is also the order of the messages in
     * txtMensaje. The flag and message are reset first, so each attempt reports only its own
     * errors.
     */
    private void RevisaDatos()
    {
        hayError = false;
        txtMensaje = "";
        ValidaNombreTitular();
        ValidaNombreConyuge();
        ValidaEdadRealTitular();
        ValidaEdadRealConyuge();
        // Leaves the cursor in the titular age field after validation.
        txtEdadRealTitular.requestFocus();
        ValidaOtrosDatos(); 
    }
    
    /**
     * Handler for the tariff window. It validates only when a titular name or age was entered, so
     * a blank titular can still open the tariff. On success it saves, takes the Tmp snapshot and
     * resets the occupation.
     */
    public void MuestraTarifario()
    {
        hayError = false;
        
        if(!txtNombreTitular.getText().equals("") || !txtEdadRealTitular.getText().equals(""))
        {
            RevisaDatos();
        }
        if(!hayError)
        {
            GuardaDatos(); // brings the complement lists up to the table before the snapshot
            // The snapshot is taken before the occupation is reset below, so it keeps the
            // occupation the user chose.
            GuardaDatosTmp();
            hayError = false;
            // Setting "No especificada" fires DeterminaEP, so met99Datos leaves this window
            // carrying that entry's extra premiums and not the chosen occupation's.
            cmbOcupaciones.setValue("No especificada");
            stage = (Stage) lblVersion.getScene().getWindow();
            MuestraVentana("Met99Tarifario.fxml");
        }
        else{ 
            genSubs.MuestraMensaje(txtMensaje,"Teltalin");    
            hayError = false;             
        }
    }
    
    /**
     * Handler for the titular's sex and smoker choices. It stores both in met99Datos, sets the
     * spouse sex opposite to the titular's, and shows the calculation age that met99Reglas leaves
     * in edadCalculoTitular.
     */
    public void DeterminaEdadCalculo()
    {
        if(optMasculinoTitular.isSelected())
        {
            met99Datos.sexoTitular = "M";
            optMasculinoConyuge.setSelected(false);
            optFemeninoConyuge.setSelected(true);
        }
        else
        {
            met99Datos.sexoTitular = "F";
            optMasculinoConyuge.setSelected(true);
        }
        if(optFumaTitular.isSelected()) 
        {met99Datos.fumaTitular = "S";}
        else{met99Datos.fumaTitular = "N";}
        
        met99Reglas.DeterminaEdadCalculoTitular();
        lblEdadCalculoTitular.setText(met99Datos.edadCalculoTitular.toString());
    }
     
    /**
     * One table row. Each value is a JavaFX string property, so the table cells follow later set
     * calls. The age is kept as text and parsed with Integer.parseInt whenever it is copied into
     * met99Datos.
     */
    public static class Person {

        /**
         * The property name "nombreComp" is what PropertyValueFactory resolves in initialize,
         * through nombreCompProperty().
         */
        private SimpleStringProperty nombreComp;

        public SimpleStringProperty nombreCompProperty() {
            return nombreComp;
        } 
        
        public void setNombre(String value) {
            nombreCompProperty().set(value);
        }
        public String getNombre() {
            return nombreCompProperty().get();
        }
        
        private SimpleStringProperty sexoComp;

        public SimpleStringProperty sexoCompProperty() {
            return sexoComp;
        }
        
        public void setSexo(String value) {
            sexoCompProperty().set(value);
        }
        public String getSexo() {
            return sexoCompProperty().get();
        }
        
        private SimpleStringProperty edadComp;

        public SimpleStringProperty edadCompProperty() {
            return edadComp;
        }
        
        public void setEdad(String value) {
           edadCompProperty().set(value);
        }
        public String getEdad() {
           return edadCompProperty().get();
        }

        /**
         * Private, yet callable throughout the outer controller because Person is nested in it.
         * Rows are only created here, from the input boxes or from the met99Datos lists.
         */
        private Person(String nombre, String edad, String sexo ) 
        {
            nombreComp = new SimpleStringProperty(nombre); 
            sexoComp = new SimpleStringProperty(sexo); 
            edadComp = new SimpleStringProperty(edad);
        }
    }
      
    /**
     * Adds the complement typed in the boxes to the table after several checks: the PT20 limit of
     * one, non-blank input, not equal to the titular, not equal to the spouse under "PT20", age
     * range, and no duplicate. Success sets huboCambioComp so the next GuardaDatos rebuilds the
     * lists.
     */
    public void AgregaComp()
    {
        hayErrorComp = false;
        // Under "PT20" the table may hold at most one complement, so a second add is refused
        // before any input is read.
        if(met99Datos.productoSeleccionado.equals("PT20") && listaComp.size()>0) 
           {
            genSubs.MuestraMensaje("En PT20 sólo se permite un complementario", "");
            hayErrorComp = true;
           }
        else
        {
            String sexoTitular;
            String sexoComp;
            String sexoConyuge;
            String idComp;
            String idTitular;
            String idConyuge;
            
            if(optMasculinoTitular.isSelected()) {sexoTitular = "M";}
            else{sexoTitular = "F";}

            if(optMasculinoComp.isSelected()) {sexoComp = "M";}
            else{sexoComp = "F";}

            if(optMasculinoConyuge.isSelected()) {sexoConyuge = "M";}
            else{sexoConyuge = "F";}

            // Blank name or age stops here with a message.
            if("".equals(txtNombreComp.getText())||"".equals(txtEdadComp.getText()))
            {
                genSubs.MuestraMensaje("El nombre y edad del asegurado no deben estar en blanco", "");
            }
            else
            {
                // The name is turned to title case before the keys are built, so comparisons with
                // the titular and existing rows use the same form.
                txtNombreComp.setText(genSubs.TextoTipoTitulo(txtNombreComp.getText()));

                // Keys join name, age text and sex. For example "Luis" + "12" + "M" gives
                // "Luis12M", which must differ from the titular's key, and also from the spouse's
                // under "PT20".
                idComp = txtNombreComp.getText() + txtEdadComp.getText() + sexoComp;
                idTitular = txtNombreTitular.getText() + txtEdadRealTitular.getText() + sexoTitular;
                idConyuge = txtNombreConyuge.getText() + txtEdadRealConyuge.getText() + sexoConyuge;
                if(idComp.equals(idTitular))
                {
                    hayErrorComp = true;
                    genSubs.MuestraMensaje("El complementario no debe ser el mismo que el titular", "");            
                }
                else
                {
                    // Under "Met99" the spouse may also be a complement, which GuardaDatos detects
                    // through conyugeEsComplementario.
                    if(idConyuge.equals(idComp) && met99Datos.productoSeleccionado.equals("PT20"))
                    {
                         hayErrorComp = true;
                         genSubs.MuestraMensaje("El complementario no debe ser el mismo que el cónyuge", "");            

                    }
                    else
                    {
                        if(optMasculinoComp.isSelected()) 
                        {sexoComp = "M";}
                        else{sexoComp = "F";}
                        // ValidaEdadComp clears txtMensaje first, so the message shown below holds
                        // only this complement's age and duplicate errors.
                        ValidaEdadComp();

                        if(listaComp.size()>0) {ValidaDuplicadoComp();}

                        if(!hayErrorComp)
                        {
                            // The row keeps the typed age as text, already checked as an integer
                            // within range by ValidaEdadComp.
                            listaComp.add(new Person(txtNombreComp.getText(), txtEdadComp.getText(), sexoComp));
                            huboCambioComp = true;

                            txtNombreComp.clear();
                            txtEdadComp.clear();
                            // After a successful add the boxes are emptied and focus returns to
                            // the name, ready for the next complement.
                            genSubs.EnfocaObjeto(txtNombreComp);
                        }
                        else{genSubs.MuestraMensaje(txtMensaje,"Teltalin");}
                    }
                }
            }    
         }
    }
    
    public void EliminaComp()
    {
        // With no row selected this is null. The lists are still cleared below, and removing null
        // leaves listaComp unchanged.
        Person person = tblComp.getSelectionModel().getSelectedItem();
        huboCambioComp = true;
        
        // All per-complement coverage lists are emptied even if no row is selected, and numComp
        // with them. huboCambioComp makes the next GuardaDatos rebuild them from the table.
        BorraCoberturasComp();
        listaComp.remove(person);
        met99Datos.numComp = 0;
    }
    
    /**
     * Moves the selected complement back into the input boxes and removes it from the table, so it
     * is saved again only through AgregaComp. With no selection nothing changes.
     */
    public void ModificaComp()
    {
        Person person = tblComp.getSelectionModel().getSelectedItem();
        if(person == null) {return;}
        
        //Pasa datos del complementario a cajas de edición
        txtNombreComp.setText(person.getNombre());
        txtEdadComp.setText(person.getEdad());
        if(person.getSexo().equals("M")) 
        { optMasculinoComp.setSelected(true); }
        else {optFemeninoComp.setSelected(true); }
        
        // Removing a row shifts the indexes of later rows, so every per-complement list is emptied
        // and numComp set to 0 until GuardaDatos rebuilds them.
        BorraCoberturasComp();
        listaComp.remove(person);
        huboCambioComp = true;
        met99Datos.numComp = 0;
    }
    
    private void ValidaCaptura()
    {
    }
    
    /**
     * Parses the titular's real age and asks met99Reglas for the calculation age. A result of 0
     * means the age is outside the range for the basic coverage. The limits in the message come
     * from edadMin and edadMax at indexBas.
     */
    private void ValidaEdadRealTitular()
    {
        // An empty field is turned into "0" on screen and then validated. The age rules then
        // decide whether 0 is accepted.
        if (txtEdadRealTitular.getText().equals("")){txtEdadRealTitular.setText("0");}

       if(genSubs.EsNumeroEntero(txtEdadRealTitular.getText()))
       {    
            met99Datos.edadRealTitular = Integer.parseInt(txtEdadRealTitular.getText());
            // EdadCalculoTitular reads edadRealTitular, so the assignment above must come first.
            met99Reglas.EdadCalculoTitular();

           if(met99Datos.edadCalculoTitular == 0)
           {
                hayError = true;
                // For example, with edadMin 18 and edadMax 70 at indexBas, the message reads "La
                // edad del titular debe estar entre 18 y 70".
                txtMensaje += "La edad del titular debe estar entre " + met99Datos.edadMin.get(met99Datos.indexBas).toString();
                txtMensaje += " y " + met99Datos.edadMax.get(met99Datos.indexBas).toString() + "\r";
           }
           else
            {lblEdadCalculoTitular.setText(met99Datos.edadCalculoTitular.toString());}
        }
        else
        {
            txtMensaje += "Valor inválido de edad titular \r";
            hayError = true;
        }
    }
    
    /**
     * A name that is empty or only spaces is missing. Any other name is rewritten in title case on
     * screen.
     */
    private void ValidaNombreTitular()
    {
        if(txtNombreTitular.getText().equals(null) || txtNombreTitular.getText().isEmpty()||txtNombreTitular.getText().trim().isEmpty())            
        {
            txtMensaje += "Falta nombre del titular\r";
            hayError = true;
        }
        else{
            txtNombreTitular.setText(genSubs.TextoTipoTitulo(txtNombreTitular.getText()));
        }
    }
    
    /**
     * The spouse is optional. An age typed without a name is an error, while a name is
     * title-cased.
     */
    private void ValidaNombreConyuge()
    {
        if(txtNombreConyuge.getText().equals(""))
        {
            if(!txtEdadRealConyuge.getText().equals(""))
            {
                hayError = true;
                txtMensaje += "Falta nombre del cónyuge\r";
            }
        }
        else
        {
            txtNombreConyuge.setText(genSubs.TextoTipoTitulo(txtNombreConyuge.getText()));
        }
    }
    
    /**
     * Validates the spouse age only when a spouse name exists. An empty age becomes "0" and then
     * fails the range check. With no name and no age, edadRealConyuge becomes 0.
     */
    private void ValidaEdadRealConyuge()
    {
    if(!"".equals(txtNombreConyuge.getText()))
        {
       if (txtEdadRealConyuge.getText().equals(""))
        {txtEdadRealConyuge.setText("0");}
       if(genSubs.EsNumeroEntero(txtEdadRealConyuge.getText()))
         {    
            met99Datos.edadRealConyuge = Integer.parseInt(txtEdadRealConyuge.getText());
            // Allowed spouse ages depend on the product: 18 to 69 for "PT20", 15 to 80 for the
            // others. For example, 70 fails under "PT20" but passes under "Met99".
            if(met99Datos.productoSeleccionado.equals("PT20"))
            {
                if(met99Datos.edadRealConyuge < 18 || met99Datos.edadRealConyuge > 69)
                {
                    txtMensaje += "La edad del cónyuge debe estrar entre 18 y 69\r";
                    hayError = true;
                }
            }
            else
            {
                if(met99Datos.edadRealConyuge < 15 || met99Datos.edadRealConyuge > 80)
                {
                    txtMensaje += "La edad del cónyuge debe estrar entre 15 y 80\r";
                    hayError = true;
                }    
            }
         }
         else
         {
            txtMensaje += "Valor inválido,edad cóyuge\r";
            hayError = true;
         }
        }
    else{if (txtEdadRealConyuge.getText().equals("")){met99Datos.edadRealConyuge = 0;}}
    
    }
    
    /**
     * Checks the complement age typed in the box and sets hayErrorComp. It first resets
     * txtMensaje, dropping any messages left from earlier validations.
     */
    private void ValidaEdadComp()
    {
        txtMensaje = "";
        // The empty-text test also guards parseInt, so an empty box reports an invalid value
        // instead of throwing.
        if(genSubs.EsNumeroEntero(txtEdadComp.getText()) && !"".equals(txtEdadComp.getText()))
        {
            edadCompCapturada = Integer.parseInt(txtEdadComp.getText());
            // Allowed complement ages depend on the product: 0 to 80 for "Met99", 18 to 70 for
            // "PT20", 15 to 70 for any other. For example, 16 passes under "Maestro20" but fails
            // under "PT20".
            if(met99Datos.productoSeleccionado.equals("Met99"))
            {
                if(edadCompCapturada<0 || edadCompCapturada>80)
                {
                    hayErrorComp = true;
                    txtMensaje += "La edad del complementario debe estar entre 0 y 80\r";
                }
            }
            else if(met99Datos.productoSeleccionado.equals("PT20"))
            {
                if(edadCompCapturada<18 || edadCompCapturada>70)
                {
                    hayErrorComp = true;
                    txtMensaje += "La edad del complementario debe estar entre 18 y 70\r";
                }
            }
            else{
                if(edadCompCapturada<15 || edadCompCapturada>70)
                {
                    hayErrorComp = true;
                    txtMensaje += "La edad del complementario debe estar entre 15 y 70\r";
                }
            }
        }
        else
        {
            txtMensaje += "Valor inválido, edad de complementario\r";
            hayErrorComp = true;
        }
    }
    
    /**
     * Rejects a complement whose name, age text and sex match an existing row exactly. A different
     * age or sex for the same name counts as a new complement.
     */
    private void ValidaDuplicadoComp()
    {
        String txtSexoComp;
        if(optMasculinoComp.isSelected()) 
        {txtSexoComp = "M";}
        else{txtSexoComp = "F";}
        
        String compCapturado = txtNombreComp.getText() + txtEdadComp.getText() + txtSexoComp;
        // Every row is compared. Duplicates are refused on entry, so at most one row can match and
        // the message is added at most once.
        for(int i=0;i<listaComp.size();i++) 
        {
            String compExistente = listaComp.get(i).getNombre() + listaComp.get(i).getEdad() + listaComp.get(i).getSexo();
            if(compCapturado.equals(compExistente)) 
            {
                hayErrorComp = true;
                txtMensaje += "Este complementario ya fue registrado.\r";
            }
        }
    }
    
    
    
    /**
     * Reads the selected occupation's row from the parallel occupation lists. It copies its
     * extra-premium factors, AP flag and sum limit into met99Datos, then builds the underwriting
     * text shown in lblDecisionSus and sets hayEP. With no items it does nothing.
     */
    private void DeterminaEP()
    {
        // Clearing the items fires the selection listener with nothing to read, and this guard
        // skips that case.
        if(cmbOcupaciones.getItems().size()>0)
        {
            // indexOcupacionSel keeps the raw index, -1 included, while the lookups below fall
            // back to row 0.
            indexOcupacion = cmbOcupaciones.getSelectionModel().getSelectedIndex();
            met99Datos.indexOcupacionSel = indexOcupacion;
            
            if(indexOcupacion == -1)
            {indexOcupacion = 0;}
            
            ocupacionSel =  met99Datos.lstOcupaciones.get(indexOcupacion);
            met99Datos.ocupacionSel = ocupacionSel;
            txtDecision = met99Datos.lstDecisiones.get(indexOcupacion);
            met99Datos.epVida = met99Datos.lstEPvida.get(indexOcupacion);
            met99Datos.epInvalidez = met99Datos.lstEPinvalidez.get(indexOcupacion);
            met99Datos.epAccidentes = met99Datos.lstEPaccidentes.get(indexOcupacion);
            met99Datos.APactivado = met99Datos.lstAPactivado.get(indexOcupacion);
            
            // A limit of 0 in the list means no limit. Any other value turns on sumaLimitada and
            // becomes impSumaLimitada.
            if(met99Datos.lstSumaLimitada.get(indexOcupacion) == 0) 
            {met99Datos.sumaLimitada = false;}
            else
            {
                met99Datos.sumaLimitada = true;
                met99Datos.impSumaLimitada = met99Datos.lstSumaLimitada.get(indexOcupacion);
            }

            // Each text starts with its label, and the values are appended below when extra
            // premiums apply.
            txtEPvida = "Vida: ";
            txtEPaccidentes = "Accidentes: ";
            txtEPinvalidez = "Invalidez: ";
            met99Datos.txtSuscripcion ="";
            met99Datos.rechazoAccidentes = false;
            met99Datos.rechazoInvalidez = false;

            if(indexOcupacion >= 0)
            {
                // A "RECHAZO" decision colors the label red and disables imgCoberturas2. Any other
                // decision restores the grey background and enables it.
                if("RECHAZO".equals(txtDecision))
                {
                    met99Datos.txtSuscripcion = "RECHAZO";
                    imgCoberturas2.setDisable(true);
                    lblDecisionSus.setStyle("-fx-background-color: red;");
                }
                else
                {
                    imgCoberturas2.setDisable(false);
                    lblDecisionSus.setStyle("-fx-background-color: rgb(235,235,235);");

                   // Life 0.0 with invalidity and accidents at 1.0 means no occupational extra
                   // premium. Otherwise each factor is listed, and 9.9 marks that coverage as
                   // rejected. For example, 2.5, 1.5 and 9.9 give "Vida: 2.5 al millar Accidentes:
                   // 1.5 tantos Invalidez: RECHAZO".
                   if(met99Datos.epVida == 0.0 && met99Datos.epInvalidez == 1.0 && met99Datos.epAccidentes == 1.0)
                   {met99Datos.txtSuscripcion = "No se aplican extraprimas ocupacionales";}
                   else
                   {
                       //EP Vida
                        txtEPvida += met99Datos.epVida.toString() + " al millar";

                        //Extraprima accidentes
                        if(met99Datos.epAccidentes == 9.9)
                        {txtEPaccidentes += "RECHAZO";met99Datos.rechazoAccidentes = true;}
                        else{txtEPaccidentes += met99Datos.epAccidentes.toString() + " tantos";met99Datos.rechazoAccidentes = false;}

                        //Extraprima invalidez
                        if(met99Datos.epInvalidez == 9.9)
                        {txtEPinvalidez += "RECHAZO";met99Datos.rechazoInvalidez = true;}
                        else{txtEPinvalidez += met99Datos.epInvalidez.toString() + " tantos.";met99Datos.rechazoInvalidez = false;}

                        // The three parts are joined with single spaces into the text shown under
                        // the occupation.
                        met99Datos.txtSuscripcion = txtEPvida + " " + txtEPaccidentes + " " + txtEPinvalidez;
                   }
                }               
            }
            else
            {     
                imgCoberturas2.setDisable(false);
                lblDecisionSus.setStyle("-fx-background-color: rgb(235,235,235);");
            }
            
        // A 0.0 accident or invalidity factor is stored as 1.0 after the text is built, so the
        // text can show "0.0 tantos" while the stored factor is 1.0.
        if(met99Datos.epAccidentes == 0.0){met99Datos.epAccidentes = 1.0;}
        if(met99Datos.epInvalidez == 0.0){met99Datos.epInvalidez = 1.0;}
        lblDecisionSus.setText(met99Datos.txtSuscripcion);
        // hayEP is true whenever any text was set, including "RECHAZO" and the "No se aplican"
        // message. It is false only when the text is empty.
        if("".equals(met99Datos.txtSuscripcion)){met99Datos.hayEP = false;}
        else{met99Datos.hayEP = true;}
        }    
    }
    
    /**
     * Handler for returning to the start window. The data is saved and the product-change snapshot
     * taken, so that InicializaVentana can carry data into another product.
     */
    public void RegresaInicio()
    {
        GuardaDatos(); // brings the complement lists and tariffs up to the table before they are saved
        // This snapshot differs from GuardaDatosTmp in that "Maestro20" skips the spouse and
        // complement snapshot, leaving the earlier one in place.
        GuardaDatosCambioProducto();
        stage = (Stage) lblVersion.getScene().getWindow();
        MuestraVentana("Teltalin.fxml");
    }
    
    /**
     * Takes the full snapshot before opening the tariff window: titular, spouse, complements, then
     * the product's coverages through genSubs.
     */
    private void GuardaDatosTmp()
    {
        GuardaDatosTitularTmp();
        GuardaDatosConyugeTmp();
        GuardaDatosCompTmp();

        if(met99Datos.productoSeleccionado.equals("Met99"))
        {
            genSubs.GuardaCoberturasMet99();
        }
        else
        {
            if(met99Datos.productoSeleccionado.equals("Maestro20"))
            {  genSubs.GuardaCoberturasMaestro20();}
            else
            {
                genSubs.GuardaCoberturasPT20();
            }
        }
    }
    
    private void GuardaDatosCambioProducto()
    {
        // The titular snapshot is taken for every product, while the spouse and complement
        // snapshots are skipped under "Maestro20".
        GuardaDatosTitularTmp();
        
        if(met99Datos.productoSeleccionado.equals("Met99"))
        {
            GuardaDatosConyugeTmp();
            GuardaDatosCompTmp();
            genSubs.GuardaCoberturasMet99();
        }
        else{
            if(met99Datos.productoSeleccionado.equals("Maestro20"))
            {
                genSubs.GuardaCoberturasMaestro20();
            }
            else
            {
                GuardaDatosConyugeTmp();
                GuardaDatosCompTmp();
                genSubs.GuardaCoberturasPT20();
            }
        }
    }
    
    /**
     * Saves the titular snapshot. The name comes from the text field, while the ages and extra
     * premiums come from met99Datos, so they reflect the last validation or DeterminaEP rather
     * than unvalidated text.
     */
    private void GuardaDatosTitularTmp()
    {
        met99Datos.nombreTitularTmp = txtNombreTitular.getText();
        met99Datos.edadRealTitularTmp = met99Datos.edadRealTitular;
        met99Datos.edadCalculoTitularTmp = met99Datos.edadCalculoTitular;
        met99Datos.epVidaTmp = met99Datos.epVida;
        met99Datos.epAccidentesTmp = met99Datos.epAccidentes;
        met99Datos.epInvalidezTmp = met99Datos.epInvalidez;
        
        if(optMasculinoTitular.isSelected()) 
        {met99Datos.sexoTitularTmp = "M";}
        else {met99Datos.sexoTitularTmp = "F";}
        
        if(optFumaTitular.isSelected()) 
        {met99Datos.fumaTitularTmp= "S";}
        else{met99Datos.fumaTitularTmp= "N";}
        
        // With no occupation selected, row 0's name is saved. lstOcupaciones must hold at least
        // one entry or get(0) throws.
        indexOcupacion = cmbOcupaciones.getSelectionModel().getSelectedIndex();
        if(indexOcupacion == -1){indexOcupacion = 0;}
        met99Datos.ocupacionSelTmp = met99Datos.lstOcupaciones.get(indexOcupacion);
    }
    
    /**
     * The spouse age is taken from met99Datos, where ValidaEdadRealConyuge put it, not from the
     * text field.
     */
    private void GuardaDatosConyugeTmp()
    {
        met99Datos.nombreConyugeTmp = txtNombreConyuge.getText();
        met99Datos.edadRealConyugeTmp = met99Datos.edadRealConyuge;
        
        if(optMasculinoConyuge.isSelected()) 
        {met99Datos.sexoConyugeTmp = "M";}
        else {met99Datos.sexoConyugeTmp = "F";}
    }
    
    /**
     * Replaces the complement snapshot with the current table rows. An empty table leaves the
     * three snapshot lists empty.
     */
    private void GuardaDatosCompTmp()
    {
        met99Datos.lstNombreCompTmp.clear();
        met99Datos.lstEdadCompTmp.clear();
        met99Datos.lstSexoCompTmp.clear();

        for(int i=0;i<listaComp.size();i++) 
        {
            met99Datos.lstNombreCompTmp.add(listaComp.get(i).getNombre());
            // Each table age passed ValidaEdadComp's integer check before being added, so parseInt
            // can read it.
            met99Datos.lstEdadCompTmp.add(Integer.parseInt(listaComp.get(i).getEdad()));
            met99Datos.lstSexoCompTmp.add(listaComp.get(i).getSexo());
        }
    }
    
    private void GuardaCoberturasMet99Ant()
    {
        //Opciones de cobertutas
        met99Datos.selBAStmp = met99Datos.selBAS;
        met99Datos.selBITtmp = met99Datos.selBIT;
        met99Datos.selCIItmp = met99Datos.selCII;
        met99Datos.selCMAtmp = met99Datos.selCMA;
        met99Datos.selTIBAtmp = met99Datos.selTIBA;
        met99Datos.selCATtmp = met99Datos.selCAT;
        met99Datos.selGFAtmp = met99Datos.selGFA;
        met99Datos.selGEtmp = met99Datos.selGE;
        met99Datos.selAPtmp = met99Datos.selAP;
        met99Datos.selEGtmp = met99Datos.selEG;
        met99Datos.selCRtmp = met99Datos.selCR;
        
        //Sumaseguradas propias
        met99Datos.sumaBAStmp = met99Datos.sumaBAS;
        met99Datos.sumaBITtmp = met99Datos.sumaBIT;
        met99Datos.sumaCIItmp = met99Datos.sumaCII;
        met99Datos.sumaCMAtmp = met99Datos.sumaCMA;
        met99Datos.sumaTIBAtmp = met99Datos.sumaTIBA;
        met99Datos.sumaCATtmp = met99Datos.sumaCAT;
        met99Datos.sumaGFAtmp = met99Datos.sumaGFA;
        met99Datos.sumaGEtmp = met99Datos.sumaGE;
        met99Datos.sumaAPtmp = met99Datos.sumaAP;
        met99Datos.sumaEGtmp = met99Datos.sumaEG;
        met99Datos.sumaCRtmp = met99Datos.sumaCR;
        met99Datos.optSumaAPtmp = met99Datos.optSumaAP;
        met99Datos.selBACYtmp = met99Datos.selBACY;
        met99Datos.selGFCtmp = met99Datos.selGFC;
        met99Datos.selBCACtmp = met99Datos.selBCAC;
        met99Datos.selGFHtmp = met99Datos.selGFH;
        met99Datos.numHijosTmp = met99Datos.numHijos;
        met99Datos.sumaBACYtmp = met99Datos.sumaBACY;
        met99Datos.sumaGFCtmp = met99Datos.sumaGFC;
        met99Datos.sumaBCACtmp = met99Datos.sumaBCAC;
        met99Datos.sumaGFHtmp = met99Datos.sumaGFH;

        //Limpia listas de complementarios
        //option, suma y prima
        met99Datos.lstSelBACtmp.clear();
        met99Datos.lstSelBCACtmp.clear();
        met99Datos.lstSelAPtmp.clear();
        met99Datos.lstSelGFtmp.clear();
        met99Datos.lstSelEGtmp.clear();
        met99Datos.lstSelCRtmp.clear();
        met99Datos.lstSelPHXtmp.clear();
        met99Datos.lstTarBACtmp.clear();
        met99Datos.lstTarBCACtmp.clear();
        met99Datos.lstOptSumaAPtmp.clear();
        met99Datos.lstTarGFtmp.clear();
        met99Datos.lstTarEGtmp.clear();
        met99Datos.lstTarCRtmp.clear();
        met99Datos.lstTarPHXtmp.clear();
        met99Datos.lstSumaBACtmp.clear();
        met99Datos.lstSumaBCACtmp.clear();
        met99Datos.lstSumaAPtmp.clear();
        met99Datos.lstSumaGFtmp.clear();
        met99Datos.lstSumaEGtmp.clear();
        met99Datos.lstSumaCRtmp.clear();
        met99Datos.lstSumaPHXtmp.clear();
        met99Datos.lstPrimaBACtmp.clear();
        met99Datos.lstPrimaBCACtmp.clear();
        met99Datos.lstPrimaAPtmp.clear();
        met99Datos.lstPrimaGFtmp.clear();
        met99Datos.lstPrimaEGtmp.clear();
        met99Datos.lstPrimaCRtmp.clear();
        met99Datos.lstPrimaPHXtmp.clear();
        met99Datos.lstEpBACtmp.clear();
        met99Datos.lstEpBCACtmp.clear();
        met99Datos.lstEpAPtmp.clear();
        met99Datos.lstEpGFtmp.clear();
        met99Datos.lstEpEGtmp.clear();
        met99Datos.lstEpCRtmp.clear();
        met99Datos.lstEpPHXtmp.clear(); 
        
        
        //Llena listas temporales
        for (int i=0;i<met99Datos.lstNombreComp.size();i++) 
        {
        if(met99Datos.lstSelBAC.size()>0)
        {
           met99Datos.lstSelBACtmp.add(met99Datos.lstSelBAC.get(i));                  
          met99Datos.lstSelBCACtmp.add(met99Datos.lstSelBCAC.get(i));
              met99Datos.lstSelAPtmp.add(met99Datos.lstSelAP.get(i));
              met99Datos.lstSelGFtmp.add(met99Datos.lstSelGF.get(i));
              met99Datos.lstSelEGtmp.add(met99Datos.lstSelEG.get(i));
              met99Datos.lstSelCRtmp.add(met99Datos.lstSelCR.get(i));
             met99Datos.lstSelPHXtmp.add(met99Datos.lstSelPHX.get(i));
          met99Datos.lstTarBACtmp.add(met99Datos.lstTarBAC.get(i));
         met99Datos.lstTarBCACtmp.add(met99Datos.lstTarBCAC.get(i));
        met99Datos.lstOptSumaAPtmp.add(met99Datos.lstOptSumaAP.get(i));
             met99Datos.lstTarGFtmp.add(met99Datos.lstTarGF.get(i));
             met99Datos.lstTarEGtmp.add(met99Datos.lstTarEG.get(i));
             met99Datos.lstTarCRtmp.add(met99Datos.lstTarCR.get(i));
            met99Datos.lstTarPHXtmp.add(met99Datos.lstTarPHX.get(i));
            met99Datos.lstTarPHXtmp.add(met99Datos.lstTarPHX.get(i));
           met99Datos.lstSumaBACtmp.add(met99Datos.lstSumaBAC.get(i));
          met99Datos.lstSumaBCACtmp.add(met99Datos.lstSumaBCAC.get(i));
              met99Datos.lstSumaAPtmp.add(met99Datos.lstSumaAP.get(i));
              met99Datos.lstSumaGFtmp.add(met99Datos.lstSumaGF.get(i));
              met99Datos.lstSumaEGtmp.add(met99Datos.lstSumaEG.get(i));
              met99Datos.lstSumaCRtmp.add(met99Datos.lstSumaCR.get(i));
             met99Datos.lstSumaPHXtmp.add(met99Datos.lstSumaPHX.get(i));
          met99Datos.lstPrimaBACtmp.add(met99Datos.lstPrimaBAC.get(i));
         met99Datos.lstPrimaBCACtmp.add(met99Datos.lstPrimaBCAC.get(i));
              met99Datos.lstPrimaAPtmp.add(met99Datos.lstPrimaAP.get(i));
              met99Datos.lstPrimaGFtmp.add(met99Datos.lstPrimaGF.get(i));
              met99Datos.lstPrimaEGtmp.add(met99Datos.lstPrimaEG.get(i));
              met99Datos.lstPrimaCRtmp.add(met99Datos.lstPrimaCR.get(i));
             met99Datos.lstPrimaPHXtmp.add(met99Datos.lstPrimaPHX.get(i));
             met99Datos.lstEpBACtmp.add(met99Datos.lstEpBAC.get(i));
            met99Datos.lstEpBCACtmp.add(met99Datos.lstEpBCAC.get(i));
                met99Datos.lstEpAPtmp.add(met99Datos.lstEpAP.get(i));
                met99Datos.lstEpGFtmp.add(met99Datos.lstEpGF.get(i));
                met99Datos.lstEpEGtmp.add(met99Datos.lstEpEG.get(i));
                met99Datos.lstEpCRtmp.add(met99Datos.lstEpCR.get(i));
               met99Datos.lstEpPHXtmp.add(met99Datos.lstEpPHX.get(i));
        }
        }
    }
    
    private void GuardaCoberturasMaestro20Ant()
    {
        met99Datos.selBAStmp = met99Datos.selBAS;
        met99Datos.selBITtmp = met99Datos.selBIT;
        met99Datos.selTIBAtmp = met99Datos.selTIBA;
        met99Datos.selGFAtmp = met99Datos.selGFA;
        
        met99Datos.sumaBAStmp = met99Datos.sumaBAS;
        met99Datos.sumaBITtmp = met99Datos.sumaBIT;
        met99Datos.sumaTIBAtmp = met99Datos.sumaTIBA;
        met99Datos.sumaGFAtmp = met99Datos.sumaGFA;
    }
    
    private void GuardaCoberturasPT20Ant()
    {
        met99Datos.selBAStmp = met99Datos.selBAS;
        met99Datos.selBITtmp = met99Datos.selBIT;
        met99Datos.selTIBAtmp = met99Datos.selTIBA;
        met99Datos.selCIItmp = met99Datos.selCII;
        
        met99Datos.sumaBAStmp = met99Datos.sumaBAS;
        met99Datos.sumaBITtmp = met99Datos.sumaBIT;
        met99Datos.sumaTIBAtmp = met99Datos.sumaTIBA;
        met99Datos.sumaCIItmp = met99Datos.sumaCII;
        
        met99Datos.selGFCtmp = met99Datos.selGFC;
        met99Datos.sumaGFCtmp = met99Datos.sumaGFC;
        met99Datos.selGFHtmp = met99Datos.selGFH;
        met99Datos.numHijosTmp = met99Datos.numHijos;
        met99Datos.sumaGFHtmp = met99Datos.sumaGFH;

        //Limpia listas de temproales
        met99Datos.lstSelBACtmp.clear();
        met99Datos.lstSelBCACtmp.clear();
        met99Datos.lstSelAPtmp.clear();
        met99Datos.lstSelGFtmp.clear();
        met99Datos.lstSelEGtmp.clear();
        met99Datos.lstSelCRtmp.clear();
        met99Datos.lstSelPHXtmp.clear();
        met99Datos.lstEpBACtmp.clear();
        met99Datos.lstEpGFtmp.clear();
        
        for (int i=0;i<met99Datos.lstNombreComp.size();i++) 
        {
        if(met99Datos.lstSelBAC.size()>0)
        {
         met99Datos.lstSelBCACtmp.add(false);
             met99Datos.lstSelAPtmp.add(false);
             met99Datos.lstSelEGtmp.add(false);
             met99Datos.lstSelCRtmp.add(false);
             met99Datos.lstSelGFtmp.add(false);
            met99Datos.lstSelPHXtmp.add(false);
         met99Datos.lstTarBCACtmp.add(0.0);
             met99Datos.lstTarEGtmp.add(0.0);
             met99Datos.lstTarCRtmp.add(0.0);
             met99Datos.lstTarGFtmp.add(0.0);
            met99Datos.lstTarPHXtmp.add(0.0);
         met99Datos.lstSumaBCACtmp.add(0);
              met99Datos.lstSumaAPtmp.add(0);
              met99Datos.lstSumaEGtmp.add(0);
              met99Datos.lstSumaCRtmp.add(0);
              met99Datos.lstSumaGFtmp.add(0);
             met99Datos.lstSumaPHXtmp.add(0);
            met99Datos.lstEpBCACtmp.add(0.0);
                met99Datos.lstEpAPtmp.add(0.0);
                met99Datos.lstEpEGtmp.add(0.0);
                met99Datos.lstEpCRtmp.add(0.0);
                met99Datos.lstEpGFtmp.add(0.0);
               met99Datos.lstEpPHXtmp.add(0.0);
           met99Datos.lstSelBACtmp.add(met99Datos.lstSelBAC.get(i));
           met99Datos.lstTarBACtmp.add(met99Datos.lstTarBAC.get(i));
           met99Datos.lstSumaBACtmp.add(met99Datos.lstSumaBAC.get(i));
           met99Datos.lstPrimaBACtmp.add(met99Datos.lstPrimaBAC.get(i));
           met99Datos.lstEpBACtmp.add(met99Datos.lstEpBAC.get(i));
        }
        }
    }
    
    /**
     * Opens the named FXML window through genSubs on the stage each caller assigned just before.
     */
    private void MuestraVentana(String nombreVentana)
    {
        genSubs.MuestraVentana(stage, nombreVentana);
    }
    
    /**
     * Blocks typing once the field holds longitudMax characters, and blocks any character outside
     * a-z, A-Z, space and á é í ó ú ñ Ñ.
     */
    private EventHandler<KeyEvent> ValidaLetrasAnt(final Integer longitudMax) {
        return new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent e) {
                TextField txt_TextField = (TextField) e.getSource();
                if (txt_TextField.getText().length() >= longitudMax) {                    
                    e.consume();
                }
                if(e.getCharacter().matches("[áéíóúñÑa-zA-Z ]")){                    
                }else{e.consume();}
            }
        };
    }
    
    //METODO PARA LIMPIAR DATOS.
    public void BorrarDatos(){

        // Clears the titular and spouse data on screen and in met99Datos, empties the complement
        // table and its name, age and sex lists, and restores the default coverage and payment
        // choices. Other rates and sums are left unchanged.
        txtNombreTitular.setText("");//establece el dato vacio del nombre del titular. 
        met99Datos.nombreTitular = "";
        txtEdadRealTitular.setText("");//limpia la edad del titular
        met99Datos.edadRealTitular = 0;
        met99Datos.edadCalculoTitular = 0;
        lblEdadCalculoTitular.setText("");//limpia la edad de calculo del titular
        cmbOcupaciones.setValue("Seleccione una ocupación"); //Se pone el texto por default a la ocupacion
        met99Datos.ocupacionSel = "Seleccione una ocupación";
        met99Datos.sexoTitular = "M";//establece que el sexo por default del titular sea masculino. 
        optMasculinoTitular.setSelected(true); //marca Masculino
        met99Datos.fumaTitular = "N"; //establece que la persona no fuma por default
        optFumaTitular.setSelected(false);//se desmarca
        txtNombreConyuge.setText(""); //establece el dato vacio del nombre del conyuge. 
        met99Datos.nombreConyuge = "";
        txtEdadRealConyuge.setText(""); //limpia la edad del conyuge
        met99Datos.edadRealConyuge = 0;
        optFemeninoConyuge.setSelected(true); //establece que el sexo por default del conyuge sea Femenino y se marca el boton de Femenino

        // Removes every row; listaComp.clear() would have the same effect.
        listaComp.removeAll(listaComp);
        // The per-complement lists must still hold numComp entries here, since set() replaces
        // items by index. numComp is zeroed only after this loop.
        for (int i=0;i<met99Datos.numComp;i++)
        {             
           met99Datos.lstSelBAC.set(i, false);
           met99Datos.lstSelBCAC.set(i, false);
           met99Datos.lstSelAP.set(i, false);
           met99Datos.lstSelGF.set(i, false);
           met99Datos.lstSelEG.set(i, false); 
           met99Datos.lstSelCR.set(i, false);
           met99Datos.lstSelPHX.set(i, false);
        }    

        met99Datos.numComp = 0;//se borran los complementarios

        met99Datos.lstNombreComp.clear();
        met99Datos.lstEdadComp.clear();
        met99Datos.lstSexoComp.clear();
              
        // The basic coverage goes back to its starting state: selected, with 350000.
        met99Datos.sumaBAS = 350000;
        met99Datos.selBAS = true;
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
        met99Datos.optNueva = true;
        met99Datos.ftpSel = 1;
        met99Datos.optSuma = true;
        met99Datos.formaPago = "Anual";
        met99Datos.primaExcedente = 0.0;
    }
    
    /**
     * Handler for the exit action; the exit itself is done by genSubs.Salir.
     */
    public void Salir(){ 
        genSubs.Salir();
    }
}
