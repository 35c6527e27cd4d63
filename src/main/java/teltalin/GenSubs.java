/*
 * Shared helper singleton for the quoting screens: number formatting and input checks, focus and
 * alert helpers, scene switching, key filters that limit what a TextField accepts, PDF table and
 * row builders with fixed styling, index lookups over parallel lists held in the Met99Datos
 * object, and snapshot routines that copy the current coverage selections into that object's "tmp"
 * fields and lists. GenSubs keeps no data of its own beyond the reference to that object, so every
 * lookup and snapshot reads or writes state that other screens share. The lookups depend on the
 * count fields (numCob, numCtlVisibles and so on) not exceeding the sizes of their lists. The
 * snapshot methods clear each tmp list before refilling it, so repeated calls do not pile up
 * entries.
 */
package teltalin;

import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Grayscale;
import com.cete.dynamicpdf.RgbColor;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Row2;
import com.cete.dynamicpdf.pageelements.Table2;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import java.util.Optional;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

public class GenSubs {
	// Patron singleton
	private static GenSubs genSubs = new GenSubs();
	/**
	 * The private constructor leaves the eagerly built static instance as the only one, and
	 * getInstance hands out that same object; the constructor does nothing, so building it before
	 * met99Datos is assigned below causes no problem.
	 */
	private GenSubs() {}
	public static GenSubs getInstance() { return genSubs; }

	// Llamamos a instancia de met99Datos
	private static Met99Datos met99Datos = Met99Datos.getInstance();

	/**
	 * A new DecimalFormat is built on each call, using the default locale's symbols; for example,
	 * pattern "#,##0.00" with 1234.5 gives "1,234.50" under an English locale.
	 */
	public String FormatoNumDouble(String Formato,Double valor){
		DecimalFormat miFormato = new DecimalFormat(Formato);
  		return miFormato.format(valor);
  	}

	public String FormatoNumInteger(String Formato,Integer valor){
		DecimalFormat miFormato = new DecimalFormat(Formato);
  		return miFormato.format(valor);
  	}

	/**
	 * Removes every comma, so "1,234,567" becomes "1234567" and can then pass the parse checks
	 * below; a null argument throws.
	 */
	public String QuitaComas(String txtDato) {
      return txtDato.replaceAll(",", "");
	}

	/**
	 * An empty string counts as valid, so a cleared field passes. Values outside the int range
	 * such as "3000000000", and text like "1.5" or " 7", fail. A null argument also ends up false,
	 * because Integer.parseInt(null) throws NumberFormatException.
	 */
	public Boolean EsNumeroEntero(String txtDato){
	  if("".equals(txtDato))
	    return true;

	  try{
        Integer.parseInt(txtDato);
        return true;
      }
      catch(NumberFormatException nfe){
        return false;
    }

  }

	/**
	 * Empty counts as valid. Double.parseDouble trims surrounding whitespace and accepts forms
	 * such as "1e3", "NaN" and "Infinity", but rejects grouping commas, which is why QuitaComas is
	 * applied first. A null argument throws NullPointerException, which this catch does not
	 * handle.
	 */
	public Boolean EsNumeroConDecimales(String txtDato){
	  if("".equals(txtDato))
	    return true;

	  try{
        Double.parseDouble(txtDato);
        return true;
      }
      catch(NumberFormatException nfe){
        return false;
    }

  }

	// Enfoca objeto
	public void EnfocaObjeto(TextField txtField) {
	  txtField.requestFocus();
	  // Selecting everything after focusing means the user's next keystroke replaces the old
	  // content instead of appending to it.
	  txtField.selectAll();
  }

	public void EnfocaCombo(ComboBox combo) {
	  combo.requestFocus();
  }

	// Mensaje de error
	public void MuestraMensaje(String txtMensaje,String txtDato) {
		// The alert has an empty title and header, and showAndWait blocks the caller until the
		// user closes it.
		Alert alert = new Alert(Alert.AlertType.ERROR);
		alert.setTitle("");
		alert.setHeaderText("");
	    alert.setContentText(txtMensaje);
	    alert.showAndWait();
    }

	// Carga la ventana en el mismo stage (pantallas de inicio y coberturas)
	public void MuestraVentana(Stage stage, String nombreVentana) {
		Parent root = null;
		try {
			// The resource name is resolved relative to this class's package unless it starts with
			// "/"; the new scene replaces whatever the stage was showing.
			root = FXMLLoader.load(getClass().getResource(nombreVentana));
		} catch (Exception e) {
			System.out.println("No pudo cargar " + nombreVentana + " error: " + e);
		}
		stage.setScene(new Scene(root));
		stage.show();
	}

	// Sale del cotizador solo si se confirma
	public void Salir() {
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setTitle("Teltalin");
		alert.setHeaderText("");
		alert.setContentText("¿Está seguro de salir del cotizador?");
		Optional<ButtonType> result = alert.showAndWait();
		// Only an OK answer ends the JavaFX application; cancelling leaves the program running on
		// the current screen.
		if (result.get() == ButtonType.OK) {
			Platform.exit();
		}
	}

	// Devuelve indice de coberturas
	public Integer IndiceCob(String idCob) {
		// The loop never breaks, so if idCob appears more than once the last match wins. The
		// result is the value stored in indexCobertura, not the loop position: with idCobertura
		// ["BAS","BIT"] and indexCobertura [4,7], "BIT" returns 7. A miss returns -1 and shows an
		// error alert.
		int indiceCob = -1;

		for(int i = 0;i < met99Datos.numCob;i++){
			if(met99Datos.idCobertura.get(i).equals(idCob)){
				indiceCob = met99Datos.indexCobertura.get(i);
			}
	    }

		// Mensaje de error
		if(indiceCob == -1)
			MuestraMensaje("No encuentra posicion IndiceCob de "+idCob, "");

		return indiceCob;
    }


	// Devuelve indice de control visible
	public Integer IndiceCtlVisible(String nombreCtl) {
		// Same scan as IndiceCob, but a miss returns -1 silently, so callers must check for it
		// before using the result as an index.
		int indiceCtlVisible = -1;

		for(int i = 0;i < met99Datos.numCtlVisibles;i++){
			if(met99Datos.nombreControl.get(i).equals(nombreCtl)){
				indiceCtlVisible = met99Datos.indexCtlVisibles.get(i);
			}
	    }

		return indiceCtlVisible;
    }

	// Devuelve indice de control posición
	public Integer IndiceCtlPosicion(String nombreCtl) {
		// Scans nombreControlPos up to numCtlPosicion and returns the paired indexCtlPosicion
		// value; the last match wins, and a miss alerts and returns -1.
		int indiceCtlPosicion = -1;

		for(int i = 0;i < met99Datos.numCtlPosicion;i++){
			if(met99Datos.nombreControlPos.get(i).equals(nombreCtl)){
				indiceCtlPosicion = met99Datos.indexCtlPosicion.get(i);
			}
	    }

		// Mensaje de error
		if(indiceCtlPosicion == -1)
			MuestraMensaje("No encuentra posicion IndiceCtlPosicion de "+nombreCtl, "");

		return indiceCtlPosicion;
    }

	// Devuelve indice de control posición Tar
	public Integer IndiceCtlPosicionTar(String nombreCtl) {
		// Same as IndiceCtlPosicion, but over the "Tar" set of lists and its own count.
		int indiceCtlPosicion = -1;

		for(int i = 0;i < met99Datos.numCtlPosicionTar;i++){
			if(met99Datos.nombreControlPosTar.get(i).equals(nombreCtl)){
				indiceCtlPosicion = met99Datos.indexCtlPosicionTar.get(i);
			}
	    }

		// Mensaje de error
		if(indiceCtlPosicion == -1)
			MuestraMensaje("No encuentra posicion IndiceCtlPosicionTar de "+nombreCtl, "");

		return indiceCtlPosicion;
    }

	// Devuelve indice de control visible Tar
	public Integer IndiceCtlVisibleTar(String idCob) {
		// Despite the parameter name, it is compared against control names in nombreControlTar; a
		// miss alerts and returns -1.
		int indiceCtlVisible = -1;

		for(int i = 0;i < met99Datos.numCtlVisiblesTar;i++){
			if(met99Datos.nombreControlTar.get(i).equals(idCob)){
				indiceCtlVisible = met99Datos.indexCtlVisiblesTar.get(i);
			}
	    }

		// Mensaje de error
		if(indiceCtlVisible == -1)
			MuestraMensaje("No encuentra visible IndiceVisibleTar en Tar"+idCob, "");

		return indiceCtlVisible;
    }

	// Devuelve indice de descripcion de coberturas
	public Integer IndiceCobDes(String idCob) {
		// Looks up the paired indexTexto entry for idCobTexto; a miss returns -1 with no alert.
		int indiceCobDes = -1;

		for(int i = 0;i < met99Datos.numText;i++){
			if(met99Datos.idCobTexto.get(i).equals(idCob)){
				indiceCobDes = met99Datos.indexTexto.get(i);
			}
	    }

		return indiceCobDes;
    }

	/**
	 * Scales by 10^numDecimales, rounds half up toward positive infinity with Math.round, then
	 * scales back. For example, 2.345 with 2 decimals gives 234.5, then 235, then 2.35, while
	 * -2.345 gives -234 and so -2.34. Binary representation can bite: 1.005 * 100 is
	 * 100.49999999999999, so the result is 1.0. Null arguments throw when unboxed.
	 */
	public Double Redondea(Double valor,Integer numDecimales) {
		double factorMultiplicacion = Math.pow(10, numDecimales);
		double valorEscalado = valor * factorMultiplicacion;

		return (Math.round(valorEscalado) / factorMultiplicacion);

	}

	// Formatea el valor pero devuelve el valor original sin redondear
    public Double RedondeaAnt(Double valor,Integer numDecimales) {
		DecimalFormat df ;

		// Cases 0 to 4, 6, 7 and 9 choose a pattern with that many maximum fraction digits, all
		// with CEILING rounding; 5, 8 and any other value fall back to two digits.
		switch (numDecimales) {
    	case 0: df = new DecimalFormat("###");
    			df.setRoundingMode(RoundingMode.CEILING);
				break;
    	case 1: df = new DecimalFormat("#.#");
    			df.setRoundingMode(RoundingMode.CEILING);
				break;	
    	case 2: df = new DecimalFormat("#.##");
    			df.setRoundingMode(RoundingMode.CEILING);
    			break;
    	case 3: df = new DecimalFormat("#.###");
    			df.setRoundingMode(RoundingMode.CEILING);
				break;
    	case 4: df = new DecimalFormat("#.####");
    			df.setRoundingMode(RoundingMode.CEILING);
				break;	
    	case 6: df = new DecimalFormat("#.######");
    			df.setRoundingMode(RoundingMode.CEILING);
    			break;
    	case 7: df = new DecimalFormat("#.#######");
    			df.setRoundingMode(RoundingMode.CEILING);
    			break;
    	case 9: df = new DecimalFormat("#.#########");
    			df.setRoundingMode(RoundingMode.CEILING);
    			break;
    	default: df = new DecimalFormat("#.##");
    			df.setRoundingMode(RoundingMode.CEILING);
    			break;
		}

		df.format(valor);

		return valor;

	}

	public Table2 CreaTablaEstandar(Float ancho,Float alto) {

		// The table sits at the origin of its container with the given width and height, 2-point
		// cell padding and no spacing between cells.
		Table2 tbl = new Table2(0.0f, 0.0f, ancho, alto);
		tbl.getCellDefault().getPadding().setValue(2.0f);
		tbl.setCellSpacing(0.0f);
		// The general border width is set to zero first, and then top and bottom get their own 0.5
		// width and black color, leaving only horizontal rules above and below the table.
		tbl.getBorder().setWidth(0.0f);
		tbl.getBorder().getTop().setColor(RgbColor.getBlack());
		tbl.getBorder().getBottom().setColor(RgbColor.getBlack());
		tbl.getBorder().getTop().setWidth(0.5f);
		tbl.getBorder().getBottom().setWidth(0.5f);

		return tbl;
	}

	public Row2 CreaRenglonEstandar(Table2 tbl,Float fontSize) {

		// Appends the row to tbl, with its height one point above the font size (size 8 gives a
		// 9-point row), in black Helvetica on white.
		Row2 ren = tbl.getRows().add(fontSize + 1.0f, Font.getHelvetica(),fontSize,Grayscale.getBlack(), RgbColor.getWhite());
		// Cell borders are turned off and the padding is 0 at the bottom and 0.5 at the top, so
		// rows stack tightly between the table's top and bottom rules.
		ren.getCellDefault().getBorder().setWidth(0.0f);
		ren.getCellDefault().setAlign(TextAlign.LEFT);
		ren.getCellDefault().getPadding().setBottom(0.0f);
		ren.getCellDefault().getPadding().setTop(0.5f);

		return ren;
	}

	// Valida solo letras
	public EventHandler<KeyEvent> ValidaLetras(final Integer longitudMax) {

		// getCharacter only carries the typed text on key-typed events, so this filter is meant to
		// be registered for those events.
		return new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent e) {
				TextField txt_TextField = (TextField) e.getSource();
				// Once the text reaches longitudMax, each further typed key is consumed, so typing
				// cannot go past that length.
				if (txt_TextField.getText().length() >= longitudMax) {
					e.consume();
				}
				// The pattern matches exactly one character: ASCII letters, a space, or one of the
				// listed escaped letters. Any other character is consumed whether or not the
				// length limit was reached.
				if(!e.getCharacter().matches("[\u00e1\u00e9\u00ed\u00f3\u00fa\u00f1\u00d1a-zA-Z ]")){
					e.consume();
	            }
			}
		};
	}

	// Valida solo números
	public EventHandler<KeyEvent> ValidaNumeros2Digitos() {

		return new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent e) {
				TextField txt_TextField = (TextField) e.getSource();

				// Only single digits pass, and only while the field holds fewer than 2 characters;
				// with "12" in the field, typing "3" is consumed. The limit uses the current text
				// length, whatever is selected.
				if(e.getCharacter().matches("[0-9]")){
		            if (txt_TextField.getLength() >= 2) {
						e.consume();
	                }
				}
				else{
					e.consume();
	            }
			}
		};
	}

	// Valida solo números de N dígitos
	public EventHandler<KeyEvent> ValidaNumerosNdigitos(final Integer numDig) {

		return new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent e) {
				TextField txt_TextField = (TextField) e.getSource();

				// Digits and the dot both count toward numDig. With numDig 5 and "12.50" in the
				// field, every further key is consumed, and letters are always consumed.
				if(e.getCharacter().matches("[0-9]") || e.getCharacter().matches("[.]")){
		            if (txt_TextField.getLength() >= numDig) {
						e.consume();
	                }
				}
				else{
					e.consume();
	            }
			}
		};
	}


	// Sección para guardar coberturas seleccionadas
	// Guarda Coberturas Met99
	public void GuardaCoberturasMet99() {
		// Plain field assignments that copy each selection flag and sum into its tmp counterpart,
		// so a later snapshot can be compared with or restored from these values.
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

		// Guarda información de tabla Composición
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

		// Añade información de coberturas
		for(int i=0;i<met99Datos.lstNombreComp.size();i++){

			// The rows counted by lstNombreComp drive the loop, and index i is read from every
			// source list, so each one must hold at least that many entries. When lstSelBAC is
			// empty, nothing is copied and all the tmp lists stay empty.
			if (met99Datos.lstSelBAC.size()>0){ 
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

	/**
	 * Copies only the four base flags and sums; no list is touched, so the tmp lists keep whatever
	 * an earlier snapshot left in them.
	 */
	public void GuardaCoberturasMaestro20() {
		met99Datos.selBAStmp = met99Datos.selBAS;
		met99Datos.selBITtmp = met99Datos.selBIT;
		met99Datos.selTIBAtmp = met99Datos.selTIBA;
		met99Datos.selGFAtmp = met99Datos.selGFA;
		met99Datos.sumaBAStmp = met99Datos.sumaBAS;
		met99Datos.sumaBITtmp = met99Datos.sumaBIT;
		met99Datos.sumaTIBAtmp = met99Datos.sumaTIBA;
		met99Datos.sumaGFAtmp = met99Datos.sumaGFA;
	}
	
	public void GuardaCoberturasPT20() {
		
		// Seguros base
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
		

		// Inicializa listas de coberturas
		met99Datos.lstSelBACtmp.clear();
		met99Datos.lstSelBCACtmp.clear();
		met99Datos.lstSelAPtmp.clear();
		met99Datos.lstSelGFtmp.clear();
		met99Datos.lstSelEGtmp.clear();
		met99Datos.lstSelCRtmp.clear();
		met99Datos.lstSelPHXtmp.clear();
		met99Datos.lstEpBACtmp.clear();
		met99Datos.lstEpGFtmp.clear();
		met99Datos.lstTarBACtmp.clear();
		met99Datos.lstSumaBACtmp.clear();
		met99Datos.lstPrimaBACtmp.clear();
		met99Datos.lstTarBCACtmp.clear();
		met99Datos.lstTarEGtmp.clear();
		met99Datos.lstTarCRtmp.clear();
		met99Datos.lstTarGFtmp.clear();
		met99Datos.lstTarPHXtmp.clear();
		met99Datos.lstSumaBCACtmp.clear();
		met99Datos.lstSumaAPtmp.clear();
		met99Datos.lstSumaEGtmp.clear();
		met99Datos.lstSumaCRtmp.clear();
		met99Datos.lstSumaGFtmp.clear();
		met99Datos.lstSumaPHXtmp.clear();
		met99Datos.lstEpBCACtmp.clear();
		met99Datos.lstEpAPtmp.clear();
		met99Datos.lstEpEGtmp.clear();
		met99Datos.lstEpCRtmp.clear();
		met99Datos.lstEpPHXtmp.clear();

		// Añade información de coberturas
		for(int i=0;i<met99Datos.lstNombreComp.size();i++){

			if (met99Datos.lstSelBAC.size()>0){ 
				// Each coverage other than BAC gets a false flag and zero rate, sum and Ep for
				// every row, which keeps those tmp lists the same length as lstNombreComp. Only
				// the BAC values are copied from the live lists.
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
	
	// Convierte el texto solo primera letra en mayúscula de cada palabra
	public String TextoTipoTitulo(String txtOriginal) {

		// Splitting on single spaces keeps empty tokens between repeated spaces but drops trailing
		// ones, and each token adds one space: "ana  PEREZ" gives "Ana  Perez ", and "ana " gives
		// "Ana ". Case changes use the default locale, and a null argument throws.
		String[] txtSplit = txtOriginal.split(" ");
		
	    StringBuffer sb = new StringBuffer(); 

	    // For each word in the input string 
	    for (String word : txtSplit) 
	    { 
	    	// Append the uppercased first character and the lowercased remaining characters 
	    	if (!word.isEmpty())
	    		sb.append(word.substring(0,1).toUpperCase() + word.substring(1).toLowerCase());
	    
	    	//  Append space 
	    	sb.append(" "); 
	    } 

	    // Transform StringBuffer to String (keeps trailing space) 
		return sb.toString();
	}

}
