/*
 * Builds an insurance quotation as a PDF with the DynamicPDF library, saves it in the user's home
 * folder and opens it. GeneraCotizacion reads every printed value from the shared Met99Datos
 * instance and fills a set of Table2 objects: holder data, coverages, projection, benefit
 * descriptions, requirements and agent data. EscribeTablas then lays these tables out page by
 * page. It tracks the running vertical position in currentY and the usable body height in
 * alturaPag, splitting tables that do not fit with getOverflowRows. Each new page first redraws
 * the holder table and, for split sections, their header again. All layout state lives in fields
 * of one shared instance, so every call rebuilds each table before writing, and the calculation
 * memo is generated afterwards when requested.
 */
package teltalin;

import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Grayscale;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageDimensions;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.RgbColor;
import com.cete.dynamicpdf.Template;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.VAlign;
import com.cete.dynamicpdf.pageelements.Image;
import com.cete.dynamicpdf.pageelements.Row2;
import com.cete.dynamicpdf.pageelements.Table2;
import com.cete.dynamicpdf.pageelements.TextArea;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Singleton. The only instance is created in the static field below and reached through
 * getInstance, and the private constructor keeps other classes from making more.
 */
public class Met99Imprime 
{
    /*instancias a otras clases*/
    private static Met99Imprime met99Imprime = new Met99Imprime();
    /**
     * Returns the instance built when the class was loaded, so every caller shares the same
     * tables, coordinates and text fields.
     */
    public static Met99Imprime getInstance()
    {
        return met99Imprime;
    }
    /**
     * References to other singletons, taken once when the single instance is built. met99Datos
     * supplies every value printed. genSubs formats and rounds numbers, maps coverage codes to
     * description indices and shows messages. memoriaCalculo produces the optional memo.
     */
    private Met99Datos met99Datos = Met99Datos.getInstance();
    private GenSubs genSubs = GenSubs.getInstance();
    private MemoriaCalculo memoriaCalculo = MemoriaCalculo.getInstance();

    
    public String nombreTitular;

    public Integer edadRealTitular, edadRealConyuge;
    
    /*cadena para agregar conyuge*/
    private String txtConyuge;
    
    /*cadena para agregar hijos*/
    private String txtHijos;
    
    /*cadenas para complementarios*/
    private String txtComp;
    
    /*arreglo para ancho de columnas*/
    private List<Float> anchoCol;

    /**
     * alturaRen is the 14.2-point amount added to alturaTblCoberturas for each coverage row.
     * alturaTblPry grows by 10 for each projection row. Both are tallies built while filling
     * tables, not inputs to the page layout below.
     */
    private Float 
            /*coordenada Y*/
            posInicial, 
            /*alturas de filas variables*/
            alturaRen, alturaTblCoberturas, alturaTblPry;
    
    /*num pagina*/
    private Integer numPag;
    
    /**
     * posDT is the Y where the holder table sits on every page. currentY is the running Y on the
     * page being filled, growing downward as tables are placed. alturaPag is the page body height.
     * espacioRestante is alturaPag minus currentY and is recomputed before each page-break
     * decision.
     */
    private Float 
            
            /*coordenadas de tablas*/
            posDT, posTitCob,
            
            /*alturas fijas de tablas*/
            alturaLogo, alturaDT, alturaTitCob, alturaTitPry, alturaPag,
            
            /*coordenada Y*/
            currentY,
            
            /*auxiliares*/
            gapTablas,espacioRestante,
            
            /*coordenada Y coberturas*/
            iniciaCoberturas;
    
    /*dimenciones de hoja*/
    private PageDimensions dimensions, dimensionsMem;
    
    /**
     * Text of the extra-premium footnote row. It is set just before that row is built and cleared
     * once all coverage rows are added.
     */
    private String 
            titEP;
    /**
     * primaConExc is the annual total plus the excess premium. primaDiaria is that amount over
     * 360, and primaFPago is that amount over the instalments per year. All three are computed in
     * ConstruyeTblCoberturas before the TOT rows read them.
     */
    private Double 
            primaDiaria,
            primaConExc, primaFPago;
    private Row2 rowMem;
    private Table2 tblMem, tblMemTit;
    private Row2 rowMemTit;
    
    /*textos de la cotizacion*/
    private String 
            txtHabito, 
            txtSexo,
            encabezadoTitular;
    /**
     * Only prepares the empty width list. Actual widths are loaded at the start of every
     * GeneraCotizacion call, so the constructor holds no per-quotation data.
     */
    private Met99Imprime()
    {
        anchoCol = new ArrayList<>();
        posInicial = 50f;
    }
    /*metodo principal*/
    public void GeneraCotizacion()
    {
        /*fuma*/
        txtHabito = "No fuma";

        // Null-safe comparison: only "S" means smoker, and a null or any other value prints No
        // fuma.
        if("S".equals(met99Datos.fumaTitular))
            txtHabito = "Fuma";

        /*sexo*/
        txtSexo = "Femenino";

        // Only "M" prints Masculino; a null or any other code prints Femenino.
        if("M".equals(met99Datos.sexoTitular))
            txtSexo = "Masculino";

        /*determina titulo del producto despues del nombre*/
        if(met99Datos.productoSeleccionado.equals("Met99"))
        {
            /*determina tipo de producto pft*/
            if(met99Datos.ftpSel == 1)
                encabezadoTitular = "Coberturas con devolución de primas (PFT).";
            else
                encabezadoTitular = "Coberturas sin devolución de primas (PFT).";
        }
        else if(met99Datos.productoSeleccionado.equals("Maestro20"))
        {
            // Same choice as the Met99 branch with the DPF suffix. For any other product the
            // prefix is empty, so the heading begins with the leading space of the suffix appended
            // next.
            if(met99Datos.ftpSel == 1)
                encabezadoTitular = "Coberturas con devolución de primas (DPF).";
            else
                encabezadoTitular = "Coberturas sin devolución de primas (DPF).";
        }
        else
            encabezadoTitular = "";
            
        /*direrencia tituloCotizacon entre pol nueva y complementaria*/        
        if(met99Datos.optNueva)
            encabezadoTitular += " Cotización para póliza nueva";
        else
            encabezadoTitular += " Cotización para incrementos e inclusiones";

        
        /*inicializa array de columnas de 0 a 9*/
        anchoCol.clear();
        // Ten slots, indices 0 to 9, because CreaTabla reads indices 1 to numCols and the widest
        // tables use 9 columns. Clearing and refilling here means a second call starts from the
        // same widths, not from the projection widths left by the previous call.
        for (int i = 0; i < 10; i++)
            anchoCol.add(50f);
        
        /*carga anchos de columnas para coberturas.*/
        ColumnasParaCoberturas();
              
        // A fresh document for each call. PaginaNueva adds pages to this field and DibujaPDF draws
        // it, so it must exist before EscribeTablas runs.
        met99Doc = new Document();
        met99Doc.setCreator("Ejemplo Soluciones, S.C.");
        met99Doc.setAuthor("Autor Ejemplo");
        met99Doc.setTitle("Met99");            

        /*configura tamaño de hoja*/
        dimensions = new PageDimensions(PageSize.LETTER, 
            PageOrientation.PORTRAIT);    

        //2cm
        dimensions.setLeftMargin(56.7f);
        //1/2cm
        dimensions.setTopMargin(14.18f);
        //2cm
        dimensions.setRightMargin(56.7f);
        //2cm
        dimensions.setBottomMargin(56.7f);       

        // gapTablas is the 10-point space left below the holder table on each page and before the
        // projection and description sections.
        alturaRen = 14.2f;
        gapTablas = 10f;
        
        // The template is drawn on every page of the document, so the product logo, the promoter
        // logo and the caption repeat on each page without being added again by PaginaNueva.
        Template template = new Template();

        Image logoProducto;
        String ubicacionLogoProducto;
        // productoSeleccionado is dereferenced directly, so it must not be null. Any product other
        // than the two named here falls through to the last logo path, and for Met99 the esVida360
        // flag picks between two logos.
        if(met99Datos.productoSeleccionado.equals("Met99"))
        {
            if(met99Datos.esVida360)
                ubicacionLogoProducto = "src/Img/LogoMetLifeVida360.jpg";
            else
                ubicacionLogoProducto = "src/Img/LogoMetLifeMet99.jpg";
        }
        else if(met99Datos.productoSeleccionado.equals("Maestro20"))
            ubicacionLogoProducto = "src/Img/LogoMetLifeMaestro20.jpg";
        else
            ubicacionLogoProducto = "src/Img/LogoMetLifePT20.jpg";

        logoProducto = null;

        try 
        {
            // If the image fails to load, the error is printed and shown, and logoProducto stays
            // null.
            logoProducto = new Image(ubicacionLogoProducto, 0f, 10f);
        } 
        catch (Exception e) 
        {
            System.out.println("Mensaje: "+ e);
            genSubs.MuestraMensaje("No encuentra imagen " + ubicacionLogoProducto,
                "Teltalin");   
        }  

       Image logoPromotor = null;
       // Right-aligns the promoter logo so that it ends at x 490. Its left edge is 500 minus its
       // width minus 10; for example, anchoLogo 120 gives margenLogo 370.
       Float margenLogo = 500f - met99Datos.anchoLogo - 10f;
        
        try 
        {
            // The file is nombreLogo plus .jpg under src/Logos. If it cannot be loaded,
            // logoPromotor stays null and the size settings below are skipped.
            logoPromotor = new Image("src/Logos/" + met99Datos.nombreLogo 
                    + ".jpg", margenLogo, 0f);
        } 
        catch (Exception e) 
        {
            System.out.println("Mensaje: "+ e);

            genSubs.MuestraMensaje("No encuentra imagen " + met99Datos.nombreLogo,
                "Teltalin");           
        }
        
        // Forces the drawn size to anchoLogo by altoLogo, so the logo width here matches the width
        // already used to compute margenLogo and the caption position.
        if (logoPromotor != null)
        {
            logoPromotor.setWidth(met99Datos.anchoLogo);
            logoPromotor.setHeight(met99Datos.altoLogo);
        }
        
        template.getElements().add(logoProducto);
        template.getElements().add(logoPromotor);
        
                          
        // Centres the 100-point-wide caption under the promoter logo. With anchoLogo 120 and
        // margenLogo 370, posTexto is 370 + (120 - 100) / 2 = 380, and the caption spans 380 to
        // 480 under a logo spanning 370 to 490.
        Float posTexto = margenLogo + ((met99Datos.anchoLogo - 100f) / 2f);
        
        // The caption is added for every logo name except the single fixed name compared here.
        if (!met99Datos.nombreLogo.equals("MetLife"))
        {                  
            // Caption box at y 40, 100 by 10 points, in 7-point Helvetica, centred within the box.
            TextArea textArea = new TextArea("Agente Autorizado MetLife",
                    posTexto,40f,100f,10f, Font.getHelvetica(), 7f, 
                    TextAlign.CENTER);
            template.getElements().add(textArea);
            
        }
        met99Doc.setTemplate(template);        
        
        /*inicia las coordenadas posicion y de las tablas principales*/
        posDT = 50f;
        // These starting Y values are handed to CreaTabla, but EscribeTablas later moves every
        // table except tblDT to currentY. Only posDT truly fixes a position, because PaginaNueva
        // adds tblDT to each page without setting its Y.
        posTitCob = 75f;       
        alturaLogo = 40f;
        alturaDT = 35f;
        alturaTitCob = 22f;
        alturaTitPry = 45f;

        /*ajusta ancho para las tablas de desc de beneficios*/
        Float anchoDesCob = 498f;       

        /*CREA Y ASIGNA LAS TABLAS PRINCIPALES*/
        /*tabla de datos del titular*/
        tblDT = CreaTabla(posDT,9,502.4f,60f);
        /*construye tabla de datos del titular*/
        ConstruyeTblDT();
        
        /*tabla de encabezado de coberturas*/
        tblTitCob = CreaTabla(posTitCob,9,502.4f, 22.68f);
        /*construye tablas de encabezado de coberturas*/
        ConstruyeTblTitCob();
        
        /*tabla de Coberturas*/
        tblCoberturas = CreaTabla(97f, 9, 502.4f, 600f);
        /*construye tabla de coberturas*/
        ConstruyeTblCoberturas();
        
        /*tablas de proyección*/
        ColumnasParaProyeccion();
        /*tabla de encabezado de proyección*/
        tblTitPry = CreaTabla(107f, 6, anchoDesCob, 600f);
        // A second copy of the projection header, placed only on the page where overflowing
        // projection rows continue. The projection tables are created after
        // ColumnasParaProyeccion, so they take its 80-point widths. CreaTabla reads the widths
        // when each table is made, so calling that method earlier would also narrow the holder and
        // coverage tables.
        tblTitPry2 = CreaTabla(107f, 6, anchoDesCob, 600f);
        // Both header tables must have their rows before EscribeTablas, because EscribePry
        // compares their visible heights with the space left on the page.
        ConstruyeTblTitPry();
        ConstruyeTblTitPry2();
        /*tabla de proyección*/
        tblPry = CreaTabla(120f, 6, anchoDesCob, 600f);
        // Fills 19 or 20 year rows. The table is built for every quotation even though
        // EscribeTablas writes it only for new policies, so the projection lists in met99Datos
        // must be present in both cases.
        ConstruyeTblPry();
        /*tabla de descripcion de cobertuas*/
        tblDesCob = new Table2(0f,0f, anchoDesCob, 600f);
        // Built directly instead of through CreaTabla: a single 498-point column with the same
        // padding, spacing and black top and bottom rules. Its Y and height are set later, page by
        // page, in EscribeDesCob.
        tblDesCob.getCellDefault().getPadding().setValue(2f);
        tblDesCob.setCellSpacing(.5f);
        /*borde de celdas*/
        tblDesCob.getBorder().setWidth(0f);
        tblDesCob.getBorder().getTop().setColor(RgbColor.getBlack());
        tblDesCob.getBorder().getBottom().setColor(RgbColor.getBlack());
        tblDesCob.getBorder().getTop().setWidth(.5f);
        tblDesCob.getBorder().getBottom().setWidth(.5f);          
        tblDesCob.getColumns().add(anchoDesCob);
        /*tabla de texto*/
        tblTitDesCob = new Table2(0f,0f, anchoDesCob, 50f);
        tblTitDesCob.getCellDefault().getPadding().setValue(2f);
        tblTitDesCob.setCellSpacing(.5f);
        /*borde de celdas*/
        tblTitDesCob.getBorder().setWidth(0f);
        tblTitDesCob.getBorder().getTop().setColor(RgbColor.getBlack());
        tblTitDesCob.getBorder().getBottom().setColor(RgbColor.getBlack());
        tblTitDesCob.getBorder().getTop().setWidth(.5f);
        tblTitDesCob.getBorder().getBottom().setWidth(.5f);          
        tblTitDesCob.getColumns().add(anchoDesCob);
        /*tabla de texto2*/
        tblTitDesCob2 = new Table2(0f,0f, anchoDesCob, 50f);
        tblTitDesCob2.getCellDefault().getPadding().setValue(2f);
        tblTitDesCob2.setCellSpacing(.5f);
        /*borde de celdas*/
        tblTitDesCob2.getBorder().setWidth(0f);
        tblTitDesCob2.getBorder().getTop().setColor(RgbColor.getBlack());
        tblTitDesCob2.getBorder().getBottom().setColor(RgbColor.getBlack());
        tblTitDesCob2.getBorder().getTop().setWidth(.5f);
        tblTitDesCob2.getBorder().getBottom().setWidth(.5f);          
        tblTitDesCob2.getColumns().add(anchoDesCob);
        /*tabla de requisitos*/
        tblRequisitos = new Table2(0f,0f, anchoDesCob, 300f);
        tblRequisitos.getCellDefault().getPadding().setValue(2f);
        tblRequisitos.setCellSpacing(.5f);
        /*borde de celdas*/
        tblRequisitos.getBorder().setWidth(0f);
        tblRequisitos.getBorder().getTop().setColor(RgbColor.getBlack());
        tblRequisitos.getBorder().getBottom().setColor(RgbColor.getBlack());
        tblRequisitos.getBorder().getTop().setWidth(.5f);
        tblRequisitos.getBorder().getBottom().setWidth(.5f);          
        tblRequisitos.getColumns().add(anchoDesCob/3f);
        tblRequisitos.getColumns().add(anchoDesCob/3f);
        tblRequisitos.getColumns().add(anchoDesCob/3f);
        /*tabla de datos del agente*/
        tblDatosAgente = new Table2(0f,0f, anchoDesCob, 300f);
        tblDatosAgente.getCellDefault().getPadding().setValue(2f);
        tblDatosAgente.setCellSpacing(.5f);
        /*borde de celdas*/        
        tblDatosAgente.getBorder().setWidth(0f);
        tblDatosAgente.getBorder().getTop().setColor(RgbColor.getBlack());
        tblDatosAgente.getBorder().getBottom().setColor(RgbColor.getBlack());
        // Unlike the other tables, the top and bottom rules get width 0, so the agent block prints
        // without lines.
        tblDatosAgente.getBorder().getTop().setWidth(0f);
        tblDatosAgente.getBorder().getBottom().setWidth(0f);          
        // Four columns of 70, 160, 160 and 498 - 395 = 103 points, 493 in total. They hold a
        // label, the agent, the promoter and a last column for the date and blank cells.
        tblDatosAgente.getColumns().add(70f);
        tblDatosAgente.getColumns().add(160f);
        tblDatosAgente.getColumns().add(160f);
        tblDatosAgente.getColumns().add(anchoDesCob - 395f);
      

        
        // All content is built before any page is written, because EscribeTablas decides page
        // breaks from each table's visible height, which depends on the rows already added.
        ConstruyeTblTitDesCob();
        ConstruyeTblTitDesCob2();
        ConstruyeTblDesCob();
        ConstruyeTblRequisitos();
        ConstruyeTblDatosAgente();
        
        /*si existe error al generar pdf*/
        try                
        {
            // A failure while writing or opening is printed and shown. The calculation memo below
            // still runs.
            EscribeTablas();            
            /*abre cotizacion*/
            AbreCotizacion();            
        }
        catch(Exception e)
        {
            System.out.println("error al generar pdf " + e);         
            genSubs.MuestraMensaje("Error al generar pdf " + e, "Met99");
        }         
        
        if(met99Datos.conMemoriaCalculo)
            memoriaCalculo.GeneraMemoria();

    }
    /*funcion crea tabla, regresa objeto y agrega propiedades z valor*/
    private Table2 CreaTabla(Float pos, Integer numCols, Float anchoTabla, Float altoTabla)
    {
        /*CREA TABLA*/
        Table2 tbl = new Table2(0f,pos, anchoTabla, altoTabla);
        // Padding 2 and cell spacing 0.5 are shared by every table made here and repeated by hand
        // for the tables built directly in GeneraCotizacion.
        tbl.getCellDefault().getPadding().setValue(2f);
        tbl.setCellSpacing(.5f);

        /*borde de celdas*/
        tbl.getBorder().setWidth(0f);
        // The outer border is set to width 0 first, so only the top and bottom edges get the black
        // 0.5-point rule.
        tbl.getBorder().getTop().setColor(RgbColor.getBlack());
        tbl.getBorder().getBottom().setColor(RgbColor.getBlack());
        tbl.getBorder().getTop().setWidth(.5f);
        tbl.getBorder().getBottom().setWidth(.5f);         
        
        // Starts at index 1, so anchoCol.get(0) never becomes a column. For example, numCols 9
        // with the coverage widths adds 60.6 through 56.7, totalling 493.4 points inside a
        // 502.4-point table. anchoCol must already hold at least numCols + 1 entries.
        for (int i = 1; i <= numCols; i++)
            tbl.getColumns().add(anchoCol.get(i));        
        
        return tbl;
    }
    /*construye tabla de datos del titular*/
    private void ConstruyeTblDT()
    {          
        /*renglon 1*/
        RenDT = tblDT.getRows().add(10f, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   
 
        // Each row must fill the 9 columns. Here that is the label (1), the name spanning 6, the
        // age label (1) and the age (1).
        RenDT.getCellDefault().getBorder().setWidth(0f);
        RenDT.getCellDefault().getBorder().getBottom().setWidth(.1f);
        RenDT.getCellDefault().setBackgroundColor(RgbColor.getLightBlue());        
        RenDT.getCells().add("Titular:");
        RenDT.getCells().add(met99Datos.nombreTitular, 6);
        RenDT.getCells().add("Edad real:");
        // toString is called on edadRealTitular, so it must be set before GeneraCotizacion runs;
        // the same holds for edadCalculoTitular in the next row.
        RenDT.getCells().add(met99Datos.edadRealTitular.toString());            
        
        /*renglon 2*/
        RenDT = tblDT.getRows().add(10f, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   
       
        RenDT.getCellDefault().getBorder().setWidth(0f);
        RenDT.getCellDefault().setBackgroundColor(RgbColor.getLightBlue());     
        RenDT.getCells().add("Ocupación:");
        // Index 0 of the occupation choice stands for no selection and prints No especificada
        // instead of ocupacionSel. This row spans 1 + 4 + 1 + 1 + 1 + 1 = 9.
        if(met99Datos.indexOcupacionSel == 0)
            RenDT.getCells().add("No especificada", 4); 
        else
            RenDT.getCells().add(met99Datos.ocupacionSel, 4);                     
        RenDT.getCells().add("Sexo:"); 
        RenDT.getCells().add(txtSexo);
        RenDT.getCells().add("Edad cálculo:");
        RenDT.getCells().add(met99Datos.edadCalculoTitular.toString());   

        // Adds thin right-hand rules to column positions 1 and 6 so the label and value groups are
        // visually separated on both rows.
        tblDT.getColumns().getColumn2(1).getCellDefault().getBorder()
                .getRight().setWidth(.1f);
        tblDT.getColumns().getColumn2(6).getCellDefault().getBorder()
                .getRight().setWidth(.1f);           

    }
    /*construye tabla de encabezado de coberturas*/
    private void ConstruyeTblTitCob()
    {
        /*renglon*/
        RenTitCob = tblTitCob.getRows().add(10f, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   

        RenTitCob.getCellDefault().getBorder().setWidth(0f);
        RenTitCob.getCellDefault().setVAlign(VAlign.CENTER);
        RenTitCob.getCellDefault().setAlign(TextAlign.LEFT);        
        // The heading spans 6 columns, followed by the three value headings, matching the 9-cell
        // layout of each coverage row.
        RenTitCob.getCells().add(encabezadoTitular, 6);
        RenTitCob.getCells().add("Suma asegurada");
        RenTitCob.getCells().add("Prima anual");
        // Same test as the EP footnote in ConstruyeTblCoberturas: epVida above 0, or epInvalidez
        // or epAccidentes above 1. The asterisk refers to that footnote, so the two conditions
        // must change together.
        if(met99Datos.epVida > 0f || met99Datos.epInvalidez > 1f ||
            met99Datos.epAccidentes > 1f)        
            RenTitCob.getCells().add("Extraprima *");    
        else
            RenTitCob.getCells().add("Extraprima");
        
        RenTitCob.getCellDefault().setBackgroundColor(RgbColor.getLightBlue());
        
    }
    /*construye tabla de coberturas*/
    private void ConstruyeTblCoberturas()
    {
        // Reset for each call. Every row added in this method or in ConstruyeCobertura adds
        // alturaRen to it.
        alturaTblCoberturas = 0f;
        
        /*cobertrura solicitada (BAS)*/
        ConstruyeCobertura(met99Datos.selBAS, "BAS",
            "Cobertura básica por fallecimiento (BAS)",
            met99Datos.sumaBAS, met99Datos.primaBAS, met99Datos.epBAS);
        
        /*cobertura BIT*/
        ConstruyeCobertura(met99Datos.selBIT, "BIT",
            "Exención del pago de primas por invalidez (BIT)", 1, 
            met99Datos.primaBIT, met99Datos.epBIT);
        
        /*cobertura II CII*/
        ConstruyeCobertura(met99Datos.selCII, "CII",
            "Indemnización por invalidez (CII)", met99Datos.sumaCII,
                met99Datos.primaCII, met99Datos.epCII);
        
        /*cobertura CMA*/
        ConstruyeCobertura(met99Datos.selCMA, "CMA" ,
            "Muerte accidental (CMA)", met99Datos.sumaCMA, met99Datos.primaCMA,
                met99Datos.epCMA);
        
        /*cobertura TIBA*/
        ConstruyeCobertura(met99Datos.selTIBA, "TIBA" ,
            "Triple indemnización por muerte accidental (TIBA)",
            met99Datos.sumaTIBA, met99Datos.primaTIBA,
                met99Datos.epTIBA);
        
        /*cobertura CAT*/
        ConstruyeCobertura(met99Datos.selCAT, "CAT",
            "Cáncer (CAT)", met99Datos.sumaCAT, met99Datos.primaCAT, 
                met99Datos.epCAT);
        
        /*cobertura GFA*/
        ConstruyeCobertura(met99Datos.selGFA, "GFA",
            "Gastos funerarios (GFA)", met99Datos.sumaGFA, met99Datos.primaGFA,
                met99Datos.epGFA);
        
        /*cobertura GE*/
        ConstruyeCobertura(met99Datos.selGE, "GE",
            "Garantía escolar (GE)", met99Datos.sumaGE, met99Datos.primaGE, 
                met99Datos.epGE);
        
        /*cobertura AP*/
        ConstruyeCobertura(met99Datos.selAP, "AP",
            "Accidentes personales (AP)", met99Datos.optSumaAP, 
                met99Datos.primaAP, met99Datos.epAP);
        
        /*cobertura EG*/
        ConstruyeCobertura(met99Datos.selEG, "EG",
            "Enfermedades graves (EG)", met99Datos.sumaEG, met99Datos.primaEG, met99Datos.epEG);
        
        /*cobertura CR*/
        ConstruyeCobertura(met99Datos.selCR, "CR",
            "Cirugías (CR)", met99Datos.sumaCR, met99Datos.primaCR, met99Datos.epCR);
        
         /*apoyo hospitalario*/
        ConstruyeCobertura(met99Datos.selPHT, "PHT",
            "Apoyo por Hospitalización (PHT)", met99Datos.sumaPHT, met99Datos.primaPHT,
            met99Datos.epPHT);

        /*enfermedad terminal*/
        if(met99Datos.productoSeleccionado.equals("PT20"))
        {
            // For PT20 the ET row appears only up to age 69; for the other products age does not
            // matter. In both cases it needs a new policy, or for increments a selected BAS.
            // ConstruyeTblDesCob repeats these conditions for the matching description.
            if(met99Datos.edadRealTitular <= 69)
            {
                if(met99Datos.optNueva)  
                    ConstruyeCobertura(true, "ET",
                        "Pago anticipado por enfermedad terminal (ET)",
                             0, 0.0, 0.0);                    
                    
                else
                {
                    if(met99Datos.selBAS)
                        ConstruyeCobertura(true, "ET",
                        "Pago anticipado por enfermedad terminal (ET)",
                             0, 0.0, 0.0);                    
                }
            }
        }
        else
        {
            if(met99Datos.optNueva)
                ConstruyeCobertura(true, "ET",
                    "Pago anticipado por enfermedad terminal (ET)",
                         0, 0.0, 0.0);                    

            else
            {
                if(met99Datos.selBAS)
                    ConstruyeCobertura(true, "ET",
                    "Pago anticipado por enfermedad terminal (ET)",
                         0, 0.0, 0.0);                    
            }            
        }
   
        /*Extra primas pagadas*/
        if(met99Datos.epVida > 0f || met99Datos.epInvalidez > 1f ||
            met99Datos.epAccidentes > 1f)
        {
            // The footnote is drawn as an EP row whose description cell holds this text.
            titEP = "* La prima incluye el monto de las extraprimas";            
            ConstruyeCobertura(true, "EP", titEP, 0, 0.0, 0.0);                            
        }        
        
        /*coberturas para conyuge*/
        if(met99Datos.hayConyuge)
        {
            // Only BACY or GFC make the spouse heading appear. selBCAC does not count toward this
            // test, so its row appears only alongside one of the other two.
            Boolean tieneCoberturas = (met99Datos.selBACY || met99Datos.selGFC);
            
            if(tieneCoberturas)
            {
                /*renglon 1*/
                RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                    Grayscale.getBlack(), RgbColor.getLightBlue()); 

                alturaTblCoberturas += alturaRen;

                /*inicializa celda*/ 
                RenCob.getCellDefault().getBorder().setWidth(0f);   

                /*texto del renglon*/
                txtConyuge = "Cónyuge: " + met99Datos.nombreConyuge;

                if("M".equals(met99Datos.sexoConyuge))
                    txtConyuge += " Sexo: Masculino";
                else
                    txtConyuge += " Sexo: Femenino";        
                txtConyuge += " Edad: " + met99Datos.edadRealConyuge.toString();
                // The heading text spans 6 columns and three empty cells complete the 9. The light
                // blue row background set above marks it as a person heading rather than a
                // coverage.
                RenCob.getCells().add(txtConyuge, 6);
                RenCob.getCells().add("");
                RenCob.getCells().add("");
                RenCob.getCells().add("");

                /*cobertrura BACY*/
                ConstruyeCobertura(met99Datos.selBACY, "BACY" , 
                    "Cobertura conyugal (BACY)", met99Datos.sumaBACY, met99Datos.primaBACY,
                    met99Datos.epBACY);

                /*cobertrura GFC*/
                ConstruyeCobertura(met99Datos.selGFC, "GFC" , 
                    "Gastos funerarios (GFC)", met99Datos.sumaGFC, met99Datos.primaGFC,
                    met99Datos.epGFC);                

                /*cobertrura BCAC*/
                ConstruyeCobertura(met99Datos.selBCAC, "BCAC" , 
                    "Cáncer plus (BCAC)", met99Datos.sumaBCAC, met99Datos.primaBCAC,
                    met99Datos.epBCAC);
            }
        }
        
        /*coberturas hijos*/
        if(met99Datos.selGFH)
        {
            /*renglon 1*/
            RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                Grayscale.getBlack(), RgbColor.getLightBlue());                     
  
            alturaTblCoberturas += alturaRen;

            /*inicializa celda*/ 
            RenCob.getCellDefault().getBorder().setWidth(0f);                 

            /*texto del renglon*/
            if(met99Datos.numHijos < 3)
                txtHijos = "Número de hijos asegurados: " + met99Datos.numHijos;
            else
                txtHijos = "Número de hijos asegurados: 3 o más";
            // numHijos of 0, 1 or 2 is printed as is; 3 or more prints the fixed text 3 o más.
            RenCob.getCells().add(txtHijos, 6);
            RenCob.getCells().add("");
            RenCob.getCells().add("");
            RenCob.getCells().add("");                
            /*cobertrura GFH*/
            ConstruyeCobertura(met99Datos.selGFH, "GFH" , 
                "Gastos funerarios (GFH)", met99Datos.sumaGFH, met99Datos.primaGFH,
                met99Datos.epGFH);                
        }        
        
        /*coberturas para complementarios*/
        for (int i = 0; i < met99Datos.numComp; i++)
        {            
            Boolean tieneCoberturas;
            // Every lst* list is indexed by complementary position, so each must hold at least
            // numComp entries. A heading is added only if one of these seven flags is set, and
            // then each of the seven coverage rows below is offered and printed only when its own
            // flag is true.
            tieneCoberturas = met99Datos.lstSelAP.get(i) || met99Datos.lstSelBAC.get(i) 
                    || met99Datos.lstSelBCAC.get(i) || met99Datos.lstSelCR.get(i)
                    || met99Datos.lstSelPHX.get(i) || met99Datos.lstSelEG.get(i)
                    || met99Datos.lstSelGF.get(i);

            if(tieneCoberturas)
            {
                /*renglon 1*/
                RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                    Grayscale.getBlack(), RgbColor.getLightBlue());                     
  
                alturaTblCoberturas += alturaRen;

                /*inicializa celda*/ 
                RenCob.getCellDefault().getBorder().setWidth(0f);
                
                txtComp = "Complementario: " + met99Datos.lstNombreComp.get(i);
                // Only "M" prints masculino; any other value prints femenino.
                if("M".equals(met99Datos.lstSexoComp.get(i)))
                    txtComp += ", sexo masculino";
                else
                    txtComp += ", sexo femenino";    
                
                txtComp += ", edad " + met99Datos.lstEdadComp.get(i);
                RenCob.getCells().add(txtComp, 6);
                RenCob.getCells().add("");
                RenCob.getCells().add("");
                RenCob.getCells().add("");                

                /*cobertrura BAC*/
                ConstruyeCobertura(met99Datos.lstSelBAC.get(i), "BAC" , 
                    "Cobertura complementaria (BAC)", met99Datos.lstSumaBAC.get(i), 
                    met99Datos.lstPrimaBAC.get(i), met99Datos.lstEpBAC.get(i));
                
                /*cobertrura BCAC*/
                ConstruyeCobertura(met99Datos.lstSelBCAC.get(i), "BCAC" , 
                    "Cáncer complementario (CAX)", met99Datos.lstSumaBCAC.get(i), 
                    met99Datos.lstPrimaBCAC.get(i), met99Datos.lstEpBCAC.get(i));                
                
                /*cobertrura AP*/
                ConstruyeCobertura(met99Datos.lstSelAP.get(i), "AP" , 
                    "Accidentes personales (AP)", met99Datos.lstOptSumaAP.get(i), 
                    met99Datos.lstPrimaAP.get(i), met99Datos.lstEpAP.get(i));                
                
                /*cobertrura GF*/
                ConstruyeCobertura(met99Datos.lstSelGF.get(i), "GF" , 
                    "Gastos funerarios (GF)", met99Datos.lstSumaGF.get(i), 
                    met99Datos.lstPrimaGF.get(i), met99Datos.lstEpGF.get(i));
                
                /*cobertrura EG*/
                ConstruyeCobertura(met99Datos.lstSelEG.get(i), "EG" , 
                    "Enfermedades graves (EG)", met99Datos.lstSumaEG.get(i), 
                    met99Datos.lstPrimaEG.get(i), met99Datos.lstEpEG.get(i));
                
                /*cobertrura CR*/
                ConstruyeCobertura(met99Datos.lstSelCR.get(i), "CR" , 
                    "Cirugías (CR)", met99Datos.lstSumaCR.get(i), 
                    met99Datos.lstPrimaCR.get(i), met99Datos.lstEpCR.get(i));                
                
                /*cobertrura apoyo por hospitalizacion PHX*/
                ConstruyeCobertura(met99Datos.lstSelPHX.get(i), "PHX" , 
                    "Apoyo por Hospitalización (PHX)",met99Datos.lstSumaPHX.get(i), 
                    met99Datos.lstPrimaPHX.get(i), met99Datos.lstEpPHX.get(i));
            }  
        }        

        
        /*PRIMAS Y SUMAS TOTAL*/
        titEP = "";
         /*primas anualizadas*/
        primaConExc = met99Datos.primaAnualTotal + met99Datos.primaExcedente;
        
        /*prima diaria*/        
        primaDiaria = (primaConExc / 360);
        
        /*prima por forma de pago*/
        switch (met99Datos.formaPago)
        {
            // Example: a primaConExc of 36,000 gives 36,000 for Anual, 3,000 for Mensual or 1,500
            // for Quincenal, and primaDiaria is 36,000 / 360 = 100. Any other formaPago matches no
            // case, and primaFPago is not assigned here.
            case "Anual" -> primaFPago = primaConExc;
            case "Mensual" -> primaFPago = primaConExc / 12f;
            case "Quincenal" -> primaFPago = primaConExc / 24f;
            default -> {
            }
        }                    
        
        // TOT appends the closing total rows. It must come after every coverage row and after the
        // premiums above are computed, because it reads primaConExc, primaDiaria and primaFPago.
        ConstruyeCobertura(true, "TOT", "", 0, 0.0,0.0);                 
                
        /*alinea textos numericos*/
        tblCoberturas.getColumns().getColumn2(1).getCellDefault().getBorder()
                .getRight().setWidth(.1f);
        tblCoberturas.getColumns().getColumn2(2).getCellDefault().getBorder()
                .getRight().setWidth(.1f);
        tblCoberturas.getColumns().getColumn2(3).getCellDefault().getBorder()
                .getRight().setWidth(.1f);
        tblCoberturas.getColumns().getColumn2(4).getCellDefault().getBorder()
                .getRight().setWidth(.1f);
        tblCoberturas.getColumns().getColumn2(5).getCellDefault().getBorder()
                .getRight().setWidth(.1f);        
        tblCoberturas.getColumns().getColumn2(6).getCellDefault().getBorder()
                .getRight().setWidth(.1f);        
        tblCoberturas.getColumns().getColumn2(7).getCellDefault().getBorder()
                .getRight().setWidth(.1f);                
        // Right-aligns column positions 6 to 8, the numeric sum, premium and extra-premium
        // columns, after thin right rules were set on positions 1 to 7.
        tblCoberturas.getColumns().getColumn2(6).getCellDefault().setAlign(TextAlign.RIGHT);
        tblCoberturas.getColumns().getColumn2(7).getCellDefault().setAlign(TextAlign.RIGHT);
        tblCoberturas.getColumns().getColumn2(8).getCellDefault().setAlign(TextAlign.RIGHT);        
    }  
    
    private void EscribeTablas() throws IOException 
    {
        // Reset so numPag counts only the pages of this document; PaginaNueva increments it.
        numPag = 0;        

        /*escribe todo mediante la escritura de filas en una pag nueva*/              
        PaginaNueva();
        
        /*ENCABEZADOS COBERTURAS */
        tblTitCob.setY(currentY);   
        pageMet99.getElements().add(tblTitCob);            
        // Each placement advances currentY by the table's visible height. For example, a header
        // placed at 120 with a visible height of 22 leaves currentY at 142 for the coverage table.
        currentY = NuevaCoordenadaY(currentY, (tblTitCob));
      
        /*TABLA DE COBERTURAS*/
        do
        {            
            // The table is 600 points high. Rows beyond that height, or beyond what fits, are
            // handed back by getOverflowRows for the next page.
            tblCoberturas.setY(currentY);
            pageMet99.getElements().add(tblCoberturas);
            currentY = NuevaCoordenadaY(currentY, (tblCoberturas));

            // The field is replaced by the overflow table, or by null when every row fit, which
            // ends the loop. After this method the field no longer refers to the full table.
            tblCoberturas = tblCoberturas.getOverflowRows();
            
            /*si hubo overflow, cambia de pagina y escribe encabezados*/
            if(tblCoberturas != null)
            {
                // On a continuation page PaginaNueva first redraws the holder table, then the
                // coverage header is repeated before the remaining rows.
                PaginaNueva();

                tblTitCob.setY(currentY);   
                pageMet99.getElements().add(tblTitCob);            
                currentY = NuevaCoordenadaY(currentY, (tblTitCob));       
            }
        } while(tblCoberturas != null);
        
        /*TABLA DE PROYECCIÓN*/
        if(met99Datos.optNueva)
            EscribePry();

        /*descripcion de coberturas*/
        EscribeDesCob();
        
        /*requisitos de asegurabilidad*/
        EscribeRequisitos();

        // The sections follow in a fixed order, each starting from the currentY the previous one
        // left. The projection is written only for new policies, and the agent block is the last
        // element before drawing.
        EscribeDatosAgente();
        
        /*escribe pdf en folder definido*/
        DibujaPDF();
    }
    
    /*permite calcular la nueva coordenada Y posterior a dibujar una tabla*/
    private Float NuevaCoordenadaY(Float yActual, Table2 tabla)            
    {
        /*la nueva coordenada es el resultado de sumar la coordenada actual y 
        el alto visible de la tabla*/
        return yActual + tabla.getVisibleHeight();
    }    
    
    /**
     * Places the projection header and table after a 10-point gap in one of three ways, depending
     * on the space left, then adds the legend. Example: with alturaPag 721.12 and currentY 400,
     * espacioRestante is 321.12. If header plus table need 260, both go on this page. If they need
     * 400, the table is cut to 321.12 minus the header height and the rest continues on a new
     * page.
     */
    private void EscribePry()
    {                     
        /*proyección*/
        currentY += gapTablas;
        
        /*verifica si cabe la tabla completa con su encabezado; si no, la
        reparte entre esta pagina y la siguiente*/
        espacioRestante = alturaPag - currentY;
        if(espacioRestante > tblTitPry.getVisibleHeight() + tblPry.getVisibleHeight())
        {
            tblTitPry.setY(currentY);
            pageMet99.getElements().add(tblTitPry);                
            currentY = NuevaCoordenadaY(currentY, tblTitPry);
            
            tblPry.setY(currentY);
            pageMet99.getElements().add(tblPry); 
            currentY = NuevaCoordenadaY(currentY, tblPry);
        }
        else
        {                               
            // With more than 80 points left, the table starts here, its height limited to the
            // remaining space so that the rows that do not fit become its overflow.
            if(espacioRestante > 80f)
            {
                tblTitPry.setY(currentY);
                pageMet99.getElements().add(tblTitPry);                
                currentY = NuevaCoordenadaY(currentY, tblTitPry);
                
                tblPry.setY(currentY);
                tblPry.setHeight(espacioRestante - tblTitPry.getVisibleHeight());
                pageMet99.getElements().add(tblPry); 
                currentY = NuevaCoordenadaY(currentY, tblPry);  
                // tblPry now holds the overflow rows, or null when the shortened table fit
                // completely.
                tblPry = tblPry.getOverflowRows();
            }
            else
            {
                /*nueva pagina y encabezado*/   
                PaginaNueva();   
                // With 80 points or less, the whole section starts on a new page below the holder
                // table. The table keeps its 600-point height, and any rows past it still
                // overflow.
                tblTitPry.setY(currentY);
                pageMet99.getElements().add(tblTitPry);                
                currentY = NuevaCoordenadaY(currentY, tblTitPry);  
                
                /*tabla*/
                tblPry.setY(currentY);
                pageMet99.getElements().add(tblPry);  
                currentY = NuevaCoordenadaY(currentY, tblPry);            
                tblPry = tblPry.getOverflowRows();                
            }
        
            // Remaining rows go to one more new page under the second header, with the height
            // reset to 600 points.
            if(tblPry != null)
            {
                PaginaNueva();   
                tblTitPry2.setY(currentY);
                pageMet99.getElements().add(tblTitPry2);  
                currentY = NuevaCoordenadaY(currentY, tblTitPry2);                                            
                    
                tblPry.setY(currentY);
                tblPry.setHeight(600f);
                pageMet99.getElements().add(tblPry);  
                currentY = NuevaCoordenadaY(currentY, tblPry);                     
            }
        }
          
        /*leyenda debajo de tabla*/
        txtLeyendaPry = "Esta proyección emplea una tasa del " + met99Datos.tasaPryAnual;
        txtLeyendaPry += ". Está elaborado con datos estimados por lo que podrá variar al momento"; 
        txtLeyendaPry += " de la emisión. El comportamiento de los valores puede variar de acuerdo"; 
        txtLeyendaPry += " a las tasas reales. Este e un estudio de seguro, en ningún momento ";
        txtLeyendaPry += "representa obligación para MetLife";
        
        // The TextArea is created first so that getRequiredHeight can measure 6-point text in a
        // 500-point width. Its Y is set again after the page-break check.
        leyendaPry = new TextArea("", 0f,currentY + 3f, 500f,30f);
        leyendaPry.setText(txtLeyendaPry);
        leyendaPry.setFontSize(6f);
        leyendaPry.setHeight(leyendaPry.getRequiredHeight());
        
        espacioRestante = alturaPag - currentY;
        
        // With fewer than 30 points left, the legend moves to a new page, where currentY already
        // sits below the holder table.
        if(espacioRestante < 30f)
            PaginaNueva();            
        
        leyendaPry.setY(currentY + 3f);
        pageMet99.getElements().add(leyendaPry);                                    
        
        // Advances by the text height only, without the 3-point offset used when placing the
        // legend.
        currentY = currentY + leyendaPry.getTextHeight();        
    }
    
    /**
     * Writes the description header and then the description rows page by page, repeating a header
     * at the top of each continuation page.
     */
    private void EscribeDesCob()
    {
        /*descripcion de beneficios*/
        currentY = currentY + gapTablas;

        espacioRestante = alturaPag - currentY;
        // With under 55 points left, the header goes to a new page instead of the bottom of this
        // one; both branches then place it the same way.
        if(espacioRestante < 55f)
        {
            PaginaNueva();
            
            tblTitDesCob.setY(currentY);
            pageMet99.getElements().add(tblTitDesCob);  
            currentY = NuevaCoordenadaY(currentY, tblTitDesCob);
        }        
        else
        {
            tblTitDesCob.setY(currentY);
            pageMet99.getElements().add(tblTitDesCob);  
            currentY = NuevaCoordenadaY(currentY, tblTitDesCob);
        }
                            
        /*tabla de descripciones*/
        do
        {
            tblDesCob.setY(currentY);

            espacioRestante = alturaPag - currentY;
            // The height is set to exactly the space left, so the rows that do not fit become the
            // overflow. On a continuation page this is the full body below the holder table and
            // header.
            tblDesCob.setHeight(espacioRestante);

            pageMet99.getElements().add(tblDesCob);  
            currentY = NuevaCoordenadaY(currentY, tblDesCob);            
            tblDesCob = tblDesCob.getOverflowRows();

            if(tblDesCob != null)
            {
                /*si hubo overflow, cambia de pagina y escribe el encabezado*/
                PaginaNueva();
                
                tblTitDesCob2.setY(currentY);
                pageMet99.getElements().add(tblTitDesCob2);                  
                currentY = NuevaCoordenadaY(currentY, tblTitDesCob);
            }
        } while(tblDesCob != null);    
    }
    
    /**
     * Keeps the requirements table whole. If its visible height does not fit in the space left, it
     * starts on a new page; otherwise it goes directly below the descriptions, with no gap added.
     */
    private void EscribeRequisitos()
    {
        espacioRestante = alturaPag - currentY;
        if(espacioRestante < tblRequisitos.getVisibleHeight())
        {
            PaginaNueva();

            tblRequisitos.setY(currentY);
            pageMet99.getElements().add(tblRequisitos);                  
            currentY = NuevaCoordenadaY(currentY, tblRequisitos);
        }
        else
        {
            tblRequisitos.setY(currentY);
            pageMet99.getElements().add(tblRequisitos);                  
            currentY = NuevaCoordenadaY(currentY, tblRequisitos);
        }
    }

    /**
     * Same whole-or-next-page rule for the agent data, which is placed 5 points below currentY.
     * currentY then advances by the table's visible height without that 5-point offset.
     */
    private void EscribeDatosAgente()
    {
        espacioRestante = alturaPag - currentY;
        if(espacioRestante < tblDatosAgente.getVisibleHeight())
        {
            PaginaNueva();

            tblDatosAgente.setY(currentY + 5f);
            pageMet99.getElements().add(tblDatosAgente);                  
            currentY = NuevaCoordenadaY(currentY, tblDatosAgente);
        }
        else
        {
            tblDatosAgente.setY(currentY + 5f);
            pageMet99.getElements().add(tblDatosAgente);                  
            currentY = NuevaCoordenadaY(currentY, tblDatosAgente);
        }

    }
    
    /**
     * Starts a page and redraws the holder table on it. alturaPag is the body height: for portrait
     * letter with these margins it is 792 - 14.18 - 56.7 = 721.12 points. Example: a holder table
     * with a visible height of 30 leaves currentY at 50 + 30 + 10 = 90.
     */
    private void PaginaNueva()
    {
        // Every page uses the same dimensions. The same tblDT object is added to every page,
        // relying on the posDT Y it received in CreaTabla.
        pageMet99 = new Page(dimensions);
        
        met99Doc.getPages().add(pageMet99);

        numPag += 1;
        alturaPag = pageMet99.getDimensions().getBody().getHeight();
        currentY = posDT;

        /*tabla de datos del titular*/   
        pageMet99.getElements().add(tblDT);                 
        currentY = NuevaCoordenadaY(currentY, tblDT) + gapTablas;    
    }
    
    /**
     * Chooses the file name from the product and writes the document to the user's home folder,
     * replacing any older file of the same name.
     */
    private void DibujaPDF()
    {
        
        /*guarda archivo en la carpeta del usuario dependiendo de producto*/ 
        String nombreArchivo = "Met99.pdf";
       
        // esVida360 is checked first, so it wins over productoSeleccionado, and anything other
        // than Met99 or Maestro20 writes PT20.pdf. AbreCotizacion repeats this rule, and the two
        // must stay in step or the opened file will not be the one just written.
        if (met99Datos.esVida360)
            nombreArchivo = "Vida360.pdf";
        else
            if("Met99".equals(met99Datos.productoSeleccionado))
                nombreArchivo = "Met99.pdf";        
            else
                if("Maestro20".equals(met99Datos.productoSeleccionado))
                    nombreArchivo = "M20.pdf";       
                else
                    nombreArchivo = "PT20.pdf";       
       
        errorPDF = false;        
        String rutaUser;
        // The path is the home folder, the platform separator and the chosen name, for example the
        // home folder followed by M20.pdf for Maestro20.
        rutaUser = System.getProperty("user.home") + File.separator + nombreArchivo;
        Path pathArchivo = Paths.get(rutaUser);
        
        // An existing file is deleted before drawing. If the delete throws, the draw is skipped,
        // the user is asked to close the previous quotation and errorPDF becomes true.
        if(Files.exists(pathArchivo))
        {        
            try 
            {
                Files.delete(pathArchivo);
                met99Doc.draw(rutaUser);

            } 
            catch (IOException x) 
            {
                System.err.println(x);
                
                genSubs.MuestraMensaje("Por favor cierre la cotización anterior", "Met99");
                errorPDF = true;                
            }            
        } 
            else
            {
                met99Doc.draw(rutaUser);
                // pathArchivo no existe
                errorPDF = false;
            }
    } 
    
    /**
     * Opens the file that DibujaPDF wrote with the desktop's default handler for it. When
     * java.awt.Desktop is not supported it does nothing.
     */
    private void AbreCotizacion()
    {
        String nombreArchivo = "";
       
        if (met99Datos.esVida360)
            nombreArchivo = "Vida360.pdf";
        else
            if("Met99".equals(met99Datos.productoSeleccionado))
                nombreArchivo = "Met99.pdf";        
            else
                if("Maestro20".equals(met99Datos.productoSeleccionado))
                    nombreArchivo = "M20.pdf";       
                else
                    nombreArchivo = "PT20.pdf";               
        String rutaUser;
        rutaUser = System.getProperty("user.home") + File.separator + nombreArchivo;
        
        if(Desktop.isDesktopSupported()) 
        {
            try
            {
                Desktop.getDesktop().open(new File( rutaUser ));
            }
            catch(IOException e)
            {
                // Desktop.open throws IOException when no application is associated with the file
                // or the application fails to start. The message then names a reader program the
                // user needs.
                genSubs.MuestraMensaje("Es necesario tener instalado Adobe Acrobat Reader", "Met99");
            }
        }
    }      
    
    /**
     * Adds one white 9-cell row to tblCoberturas when cobSel is true: an empty first cell, the
     * name across 5 columns, then the sum, premium and extra premium. idCob picks the layout.
     * Unlisted codes take the default numeric layout, and TOT builds the closing total rows
     * instead.
     */
    private void ConstruyeCobertura(Boolean cobSel, String idCob, 
        String nombreCob, Integer sumaCob, Double primaCob, Double epCob)
    {            
        if(cobSel)
        {     
            /*renglon*/
            RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                Grayscale.getBlack(), RgbColor.getWhite());   

            alturaTblCoberturas += alturaRen;

             /*inicializa celda*/ 
            RenCob.getCellDefault().getBorder().setWidth(0f);

            switch(idCob)
            {
                /*cobertura sin suma asegurada*/
                case "BIT" -> 
                {
                    RenCob.getCells().add("");
                    RenCob.getCells().add(nombreCob , 5);
                    // BIT shows Cubierto instead of a sum; the sumaCob argument is not read.
                    RenCob.getCells().add("Cubierto");
                    /*primas y epos*/
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###", 
                            genSubs.Redondea(primaCob, 0)));
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###", 
                            genSubs.Redondea(epCob, 0)));
                }
                // ET prints the fixed texts Otorgado and Sin costo twice, and reads none of the
                // numeric arguments.
                case "ET" -> 
                {
                    RenCob.getCells().add("");
                    RenCob.getCells().add(nombreCob , 5);
                    RenCob.getCells().add("Otorgado");
                    RenCob.getCells().add("Sin costo");
                    RenCob.getCells().add("Sin costo");
                }
                /*cobertura con plan distinto de suma*/
                case "AP" -> 
                {
                    RenCob.getCells().add("");
                    RenCob.getCells().add(nombreCob , 5);        
                    // For AP the sumaCob argument carries the plan option rather than an amount: 1
                    // prints Plan básico and any other value prints Plan extra.
                    if(sumaCob == 1)
                        RenCob.getCells().add("Plan básico");
                    else
                        RenCob.getCells().add("Plan extra");
                    /*primas y epos*/
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###", 
                            genSubs.Redondea(primaCob, 0)));
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###", 
                            genSubs.Redondea(epCob, 0)));            
                }
                case "EP" -> 
                {
                    RenCob.getCells().add("");
                    RenCob.getCells().add(nombreCob , 5);        
                    RenCob.getCells().add("");            
                    RenCob.getCells().add("");
                    RenCob.getCells().add("");
                    // The EP row adds alturaRen a second time, so it counts as two rows in
                    // alturaTblCoberturas.
                    alturaTblCoberturas += alturaRen;
                }
                /*apoyo hospitlario*/
                case "PHT", "PHX" -> 
                {
                    // Hospital support codes print Incluido in place of a sum, but still show the
                    // premium and extra premium.
                    RenCob.getCells().add("");
                    RenCob.getCells().add(nombreCob , 5);
                    RenCob.getCells().add("Incluido");
                    /*primas y epos*/
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###", 
                            genSubs.Redondea(primaCob, 0)));
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###", 
                            genSubs.Redondea(epCob, 0)));                
                }
                // TOT builds 4 rows when formaPago is Anual (excess, total, daily, payment form)
                // and 5 otherwise, adding the premium per instalment. Each label spans 8 columns
                // with its figure in the ninth.
                case "TOT" -> 
                {
                    /*renglon prima excedente*/
                    RenCob.getCells().add("Prima excedente anual ", 8);
                    // getCell2(0) is the label cell just added; it is right-aligned so the text
                    // sits against the figure beside it.
                    RenCob.getCells().getCell2(0).setAlign(TextAlign.RIGHT);
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###",
                            genSubs.Redondea(met99Datos.primaExcedente, 0)));            

                    // Gives the first totals row a 0.25-point top rule, separating the totals from
                    // the coverage rows above.
                    RenCob.getCellDefault().getBorder().getTop().setWidth(.25f);

                    /*renglon prima total*/
                    RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                        Grayscale.getBlack(), RgbColor.getWhite());   

                    alturaTblCoberturas += alturaRen;

                     /*inicializa celda*/ 
                    RenCob.getCellDefault().getBorder().setWidth(0f);                                                   
                    RenCob.getCells().add("Prima total anual ", 8);
                    RenCob.getCells().getCell2(0).setAlign(TextAlign.RIGHT);
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###",
                        genSubs.Redondea(primaConExc, 0))); 
                    
                    // Annual payment gets no per-instalment row, since that figure would equal the
                    // annual total already shown.
                    if("Anual".equals(met99Datos.formaPago))
                    {
                        /*renglon prima diaria*/
                        RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                            Grayscale.getBlack(), RgbColor.getWhite());   

                        alturaTblCoberturas += alturaRen;

                         /*inicializa celda*/ 
                        RenCob.getCellDefault().getBorder().setWidth(0f);                                                   
                        RenCob.getCells().add("Prima diaria ", 8);
                        RenCob.getCells().getCell2(0).setAlign(TextAlign.RIGHT);
                        RenCob.getCells().add(genSubs.FormatoNumDouble("###,###",
                            genSubs.Redondea(primaDiaria, 0))); 

                        /*renglon forma de pago*/
                        RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                            Grayscale.getBlack(), RgbColor.getWhite());   
                        alturaTblCoberturas += alturaRen;

                         /*inicializa celda*/ 
                        RenCob.getCellDefault().getBorder().setWidth(0f);                                                   
                        RenCob.getCells().add("Forma de pago ", 8);
                        RenCob.getCells().getCell2(0).setAlign(TextAlign.RIGHT); 
                        RenCob.getCells().add(met99Datos.formaPago);                                         
                    }
                    else
                    {
                        /*renglon prima por forma de pago*/
                        RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                            Grayscale.getBlack(), RgbColor.getWhite());   
                        alturaTblCoberturas += alturaRen;

                         /*inicializa celda*/ 
                        RenCob.getCellDefault().getBorder().setWidth(0f);                                                   
                        // The label joins the form name, for example Prima Mensual, and the figure
                        // is primaFPago.
                        RenCob.getCells().add("Prima " + met99Datos.formaPago + " ", 8);
                        RenCob.getCells().getCell2(0).setAlign(TextAlign.RIGHT);
                        RenCob.getCells().add(genSubs.FormatoNumDouble("###,###",
                            genSubs.Redondea(primaFPago, 0)));      

                        /*renglon prima diaria*/
                        RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                            Grayscale.getBlack(), RgbColor.getWhite());   
                        alturaTblCoberturas += alturaRen;

                         /*inicializa celda*/ 
                        RenCob.getCellDefault().getBorder().setWidth(0f);                                                   
                        RenCob.getCells().add("Prima diaria ", 8);
                        RenCob.getCells().getCell2(0).setAlign(TextAlign.RIGHT);
                        RenCob.getCells().add(genSubs.FormatoNumDouble("###,###",
                            genSubs.Redondea(primaDiaria, 0)));  

                        /*renglon forma de pago*/
                        RenCob = tblCoberturas.getRows().add(10f, Font.getHelvetica(), 8f,
                            Grayscale.getBlack(), RgbColor.getWhite());   
                        alturaTblCoberturas += alturaRen;

                         /*inicializa celda*/ 
                        RenCob.getCellDefault().getBorder().setWidth(0f);                                                   
                        RenCob.getCells().add("Forma de pago ", 8);
                        RenCob.getCells().getCell2(0).setAlign(TextAlign.RIGHT); 
                        RenCob.getCells().add(met99Datos.formaPago);                          
                    }
                }
                // Default layout for coverages with an amount: sumaCob is formatted as an integer
                // with the ###,### pattern, and the premium and extra premium are rounded to 0
                // decimals before formatting.
                default -> 
                {
                    RenCob.getCells().add("");
                    RenCob.getCells().add(nombreCob , 5);
                    /*sumas*/
                    RenCob.getCells().add(genSubs.FormatoNumInteger("###,###", 
                            sumaCob));
                    /*primas y epos*/
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###", 
                            genSubs.Redondea(primaCob, 0)));
                    RenCob.getCells().add(genSubs.FormatoNumDouble("###,###", 
                            genSubs.Redondea(epCob, 0)));            
                }
            }  
        }
    }
    
    /*crea pagina para organizar dibujo de las tablas */
    private Page CreaPaginaMem()
    {
        return new Page(dimensionsMem);
    }  

    /**
     * Builds the year-by-year projection: 20 rows when the holder is under 80, and 19 from 80 on,
     * since the loop runs from 1 to limitePry - 1.
     */
    private void ConstruyeTblPry()
    {
        /*renglones o años de la tabla de proyección*/
        alturaTblPry = 0f;
        Integer limitePry;

        if(met99Datos.edadRealTitular < 80)
            limitePry = 21;
        else
            limitePry = 20;
        
        // i is the policy year and i * 12 is its last month, used as the index into valorEfectivo
        // and Fondo. Year 20 reads index 240, so those lists need at least 241 entries for a
        // holder under 80.
        for(int i = 1; i < limitePry; i++)
        {
            /*renglones*/
            RenPry = tblPry.getRows().add(10, Font.getHelvetica(), 8f,
                Grayscale.getBlack(), RgbColor.getWhite());   

            alturaTblPry += 10f;

            /*inicializa celda*/ 
            RenPry.getCellDefault().getBorder().setWidth(0f);

            RenPry.getCellDefault().setAlign(TextAlign.CENTER);
            
            // The sum and premium are the same on every row; only the cash value, fund and death
            // benefit change by year.
            String txtAno = genSubs.FormatoNumInteger("##", i),
            txtSuma = genSubs.FormatoNumInteger("###,###", met99Datos.sumaBAS),
            txtPrima = genSubs.FormatoNumDouble("###,###",
                    genSubs.Redondea(met99Datos.primaAnualConExc,0)),
            
            /*valor efectivo de ano*/
            txtValEfe = genSubs.FormatoNumDouble("###,###", met99Datos.valorEfectivo.get(i * 12)),
           /*fondo*/            
            txtFondo = genSubs.FormatoNumDouble("###,###", met99Datos.Fondo.get(i * 12));
            
            /*suma asegurada por fallecimiento = SA alcanzada + valor efectivo + Fondo*/
            Double valTemp =  met99Datos.sumaBAS + met99Datos.valorEfectivo.get(i * 12) + 
                    met99Datos.Fondo.get(i * 12);
            
            /*redondeo*/
            valTemp = genSubs.Redondea(valTemp, 0);
                    
            // The death benefit is sumaBAS plus the year's cash value and fund, rounded. Example:
            // 1,000,000 + 12,345.6 + 2,000.4 = 1,014,346.
            String txtSumaFallecimiento = genSubs.FormatoNumDouble("###,###", valTemp);
                                    /*escribe datos*/
            RenPry.getCells().add(txtAno);
            RenPry.getCells().add(txtSuma);
            RenPry.getCells().add(txtPrima);
            RenPry.getCells().add(txtValEfe);
            RenPry.getCells().add(txtFondo);
            RenPry.getCells().add(txtSumaFallecimiento);
        }
    }
    
    /**
     * Two header rows: a title spanning all 6 columns with a light blue background and a bottom
     * rule, then the six centred column titles.
     */
    private void ConstruyeTblTitPry()
    {
        /*renglones*/
        RenTitPry = tblTitPry.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   

        /*inicializa celda*/ 
        RenTitPry.getCellDefault().getBorder().setWidth(0f);
        RenTitPry.getCellDefault().getBorder().getBottom().setWidth(.5f);

        RenTitPry.getCellDefault().setAlign(TextAlign.CENTER);
        RenTitPry.getCells().add("Proyección financiera del valor en efectivo", 6);                
        RenTitPry.getCellDefault().setBackgroundColor(RgbColor.getLightBlue());        
        
        /*renglones*/
        RenTitPry = tblTitPry.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   

        /*inicializa celda*/ 
        RenTitPry.getCellDefault().getBorder().setWidth(0f);        
        RenTitPry.getCellDefault().setVAlign(VAlign.CENTER);
        RenTitPry.getCellDefault().setAlign(TextAlign.CENTER);
       
        RenTitPry.getCells().add("Año de vigencia del seguro");
        RenTitPry.getCells().add("Suma asegurada alcanzada");
        RenTitPry.getCells().add("Prima anual");
        RenTitPry.getCells().add("Valor efectivo final de año");
        RenTitPry.getCells().add("Fondo de inversión");
        RenTitPry.getCells().add("SA por fallecimiento");
    }
    
    /**
     * Builds the same two rows into tblTitPry2 for the continuation page. Its title row is centred
     * vertically but keeps the default horizontal alignment.
     */
    private void ConstruyeTblTitPry2()
    {
        /*renglones*/
        RenTitPry2 = tblTitPry2.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   

        /*inicializa celda*/ 
        RenTitPry2.getCellDefault().getBorder().setWidth(0f);
        RenTitPry2.getCellDefault().getBorder().getBottom().setWidth(.5f);

        RenTitPry2.getCellDefault().setVAlign(VAlign.CENTER);
        
        RenTitPry2.getCells().add("Proyección financiera del valor en efectivo", 6);                
        RenTitPry2.getCellDefault().setBackgroundColor(RgbColor.getLightBlue());        
        
       /*renglones*/
        RenTitPry2 = tblTitPry2.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   

        /*inicializa celda*/ 
        RenTitPry2.getCellDefault().getBorder().setWidth(0f);        
        RenTitPry2.getCellDefault().setVAlign(VAlign.CENTER);                
        RenTitPry2.getCellDefault().setAlign(TextAlign.CENTER);
        
        RenTitPry2.getCells().add("Año de vigencia del seguro");
        RenTitPry2.getCells().add("Suma asegurada alcanzada");
        RenTitPry2.getCells().add("Prima anual");
        RenTitPry2.getCells().add("Valor efectivo final de año");
        RenTitPry2.getCells().add("Fondo de inversión");
        RenTitPry2.getCells().add("SA por fallecimiento");        
    }
    
    /**
     * One cell holding the section title in the single 498-point column, with a bottom rule and a
     * light blue background.
     */
    private void ConstruyeTblTitDesCob()
    {
        /*renglones*/
        RenTitDesCob = tblTitDesCob.getRows().add(10f, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   

        /*inicializa celda*/ 
        RenTitDesCob.getCellDefault().getBorder().setWidth(0f);
        RenTitDesCob.getCellDefault().getBorder().getBottom().setWidth(.5f);

        RenTitDesCob.getCellDefault().setVAlign(VAlign.CENTER);
        RenTitDesCob.getCellDefault().setAlign(TextAlign.CENTER);        
        RenTitDesCob.getCells().add("Breve descripción de los beneficios solicitados");                
        RenTitDesCob.getCellDefault().setBackgroundColor(RgbColor.getLightBlue());        
    }
    
    /**
     * Same content in tblTitDesCob2 for pages where the descriptions continue.
     */
    private void ConstruyeTblTitDesCob2()
    {
        /*renglones*/
        RenTitDesCob2 = tblTitDesCob2.getRows().add(10f, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   

        /*inicializa celda*/ 
        RenTitDesCob2.getCellDefault().getBorder().setWidth(0f);
        RenTitDesCob2.getCellDefault().getBorder().getBottom().setWidth(.5f);

        RenTitDesCob2.getCellDefault().setVAlign(VAlign.CENTER);
        RenTitDesCob2.getCellDefault().setAlign(TextAlign.CENTER);        
        RenTitDesCob2.getCells().add("Breve descripción de los beneficios solicitados");                
        RenTitDesCob2.getCellDefault().setBackgroundColor(RgbColor.getLightBlue());        
    }    
    
    /**
     * Adds one description row per selected coverage, following the order of the coverage rows.
     * PFT or DPF appear only when ftpSel is 1, and ET follows the same product, age and policy
     * rules as its coverage row.
     */
    private void ConstruyeTblDesCob()
    {
        /*inicializa variables para buscar descripción al seleccionar un complementario*/
        Boolean existeBACcomp = false;
        // Complementary selections are folded into one flag per coverage, so each description
        // appears once no matter how many complementaries chose it.
        Boolean existeBCACcomp = false;
        Boolean existeAPcomp = false;
        Boolean existeGFcomp = false;
        Boolean existeEGcomp = false;
        Boolean existeCRcomp = false;
        Boolean existePHXcomp = false;
        
        if(met99Datos.selBAS)
            SeleccionaDes("BAS");                    
        
        if(met99Datos.productoSeleccionado.equals("Met99"))
        {
            /*si aplica, PFT*/
            if(met99Datos.ftpSel == 1)
                SeleccionaDes("PFT");                
        }
        else if(met99Datos.productoSeleccionado.equals("Maestro20"))
        {
            if(met99Datos.ftpSel == 1)
                SeleccionaDes("DPF");                                    
            
        }
        
        if(met99Datos.productoSeleccionado.equals("PT20"))
        {
            if(met99Datos.edadRealTitular <= 69)
            {
                if(met99Datos.optNueva)                
                    SeleccionaDes("ET");                                                
                else
                    if(met99Datos.selBAS)                    
                        SeleccionaDes("ET");                    
            }
        }
        else
        {
            if(met99Datos.optNueva)                
                SeleccionaDes("ET");                                                
            else
                if(met99Datos.selBAS)
                    SeleccionaDes("ET");                
        }        
        
        
        /*BIT*/
        if(met99Datos.selBIT)
            SeleccionaDes("BIT");
        
        /*II->CII*/
        if(met99Datos.selCII)
            SeleccionaDes("CII");
        
        /*CMA*/
        if(met99Datos.selCMA)
            SeleccionaDes("CMA");
        
        /*TIBA*/
        if(met99Datos.selTIBA)
            SeleccionaDes("TIBA");            
        
        /*selCAT*/
        if(met99Datos.selCAT)
            SeleccionaDes("CAT");
        
        /*GFA*/
        if(met99Datos.selGFA)            
            SeleccionaDes("GFA");
        
        /*GE*/
        if(met99Datos.selGE)
            SeleccionaDes("GE");
        
        /*AP*/
        if(met99Datos.selAP)
            SeleccionaDes("AP");
        
        /*EG*/
        if(met99Datos.selEG)
            SeleccionaDes("EG");                    
        
        /*CR*/
        if(met99Datos.selCR)
            SeleccionaDes("CR");
        
        /*PHT*/
        if(met99Datos.selPHT)
            SeleccionaDes("PHT");        
        
        /*Cobertura conyugal*/
        if(met99Datos.selBACY)            
            SeleccionaDes("BACY");
        
        /*selGFC*/
        if(met99Datos.selGFC)            
            SeleccionaDes("GFC");
        
        /*selBCAC*/
        if(met99Datos.selBCAC)            
            SeleccionaDes("BCAC");
        
        /*selGFH*/
        if(met99Datos.selGFH)            
            SeleccionaDes("GFH");
        
        /*coberturas complementarios*/
        for (int i = 0; i < met99Datos.numComp; i++)
        {
            /*revisa si algun complementario tiene cada cobertura*/                                   
            if(met99Datos.lstSelBAC.get(i))
                existeBACcomp = true;

            if(met99Datos.lstSelBCAC.get(i))
                existeBCACcomp = true;

            // Complementary AP counts only when the holder has no AP, because both use the same AP
            // description, which would otherwise be listed twice.
            if(!met99Datos.selAP && met99Datos.lstSelAP.get(i))
                existeAPcomp = true;
            
            if(met99Datos.lstSelGF.get(i))
                existeGFcomp = true;
            
            if(met99Datos.lstSelEG.get(i))
                existeEGcomp = true;
            
            if(met99Datos.lstSelCR.get(i))
                existeCRcomp = true;
            
            if(met99Datos.lstSelPHX.get(i))
                existePHXcomp = true;
        }  
    
        /*si hay al menos un compementario con esa cobertura, anade sus
        descripciones con un codigo que indica otro*/
        
        /*selBACcomp*/
        if(existeBACcomp)            
            SeleccionaDes("BACcomp");
        /*selBCACcomp*/
        if(existeBCACcomp)            
            SeleccionaDes("BCACcomp");        
        /*selAPcomp*/
        if(existeAPcomp)            
            SeleccionaDes("AP");
        /*selGFcomp*/
        if(existeGFcomp)            
            SeleccionaDes("GFcomp");        
        /*selEGcomp*/
        if(existeEGcomp)            
            SeleccionaDes("EGcomp");  
        /*selCRcomp*/
        if(existeCRcomp)            
            SeleccionaDes("CRcomp");
        /*apoyo por hospitalizacion PHX*/
        if(existePHXcomp)            
            SeleccionaDes("PHX");
    }        
    
    /**
     * Appends one description row for idCob. genSubs.IndiceCobDes gives the position of the text
     * in met99Datos.desCob. A negative result prints a fallback naming the code instead, so every
     * code still produces exactly one row.
     */
    private void SeleccionaDes(String idCob)
    {
        indiceCobDes = genSubs.IndiceCobDes(idCob);

        RenDesCob = tblDesCob.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());

        RenDesCob.getCellDefault().getBorder().setWidth(0f);
        RenDesCob.getCellDefault().setAlign(TextAlign.LEFT);

        if(indiceCobDes > -1)
        {
            String txtDes = met99Datos.desCob.get(indiceCobDes);

            // The BIT description gets the product name and a period appended.
            if(idCob.equals("BIT"))
                txtDes += met99Datos.productoSeleccionado + ".";

            RenDesCob.getCells().add(txtDes);
        }
        else                                
            RenDesCob.getCells().add("No existe desripción para: " + idCob);
    }    
    
    /**
     * Looks up which underwriting requirements apply to the holder's age and BAS sum, then lists
     * them three per row. These are followed by sum-based financial requirements and fixed notes.
     */
    private void ConstruyeTblRequisitos()
    {
        // Each flag starts at 0. Only a value of exactly 1 lists the requirement, and if no table
        // row matches, only the sum-based items below can appear.
        Integer reqSolicitud = 0;
        Integer reqEMyOrina = 0;
        Integer reqLaboratorio = 0;
        Integer reqEcgReposo = 0;
        Integer reqEcgEsfuerzo = 0;
        Integer reqSalivaTest = 0;
        Integer reqAntigenoProstatico = 0;
        Integer reqSida = 0;
        Integer reqAlcoholDrogas = 0;

        for (int i = 0; i < met99Datos.edadIni.size(); i++)
        {
            // Ranges are inclusive at both ends, and the loop continues after a match, so when
            // ranges overlap the last matching row wins. Example: age 35 and a sum of 1,000,000
            // match a row for ages 18 to 45 and sums 500,001 to 1,500,000.
            if(met99Datos.edadRealTitular >= met99Datos.edadIni.get(i) && 
                met99Datos.edadRealTitular <= met99Datos.edadFin.get(i) && 
                met99Datos.sumaBAS >= met99Datos.sumaIni.get(i) && 
                met99Datos.sumaBAS <= met99Datos.sumaFin.get(i))
            {
                reqSolicitud = met99Datos.solicitud.get(i);
                reqEMyOrina = met99Datos.EMyOrina.get(i);
                reqLaboratorio = met99Datos.laboratorio.get(i);
                reqEcgReposo = met99Datos.ecgReposo.get(i);
                reqEcgEsfuerzo = met99Datos.ecgEsfuerzo.get(i);
                reqSalivaTest = met99Datos.salivaTest.get(i);
                reqAntigenoProstatico = met99Datos.antigenoProstatico.get(i);
                reqSida = met99Datos.sida.get(i);
                reqAlcoholDrogas = met99Datos.alcoholDrogas.get(i);                
            }
        }
        
        RenRequisitos = tblRequisitos.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());        
        RenRequisitos.getCellDefault().getBorder().setWidth(0f);
        RenRequisitos.getCellDefault().setAlign(TextAlign.LEFT);        
        
        /*encabezado*/
        RenRequisitos.getCellDefault().getBorder().setWidth(0f);
        RenRequisitos.getCellDefault().setAlign(TextAlign.LEFT);        
        // The title row has three cells to fill the three columns.
        RenRequisitos.getCells().add("Requisitos de asegurabilidad");
        RenRequisitos.getCells().add("");
        RenRequisitos.getCells().add("");        
        
        // colRequisitos at 0 and a fresh empty row let AsignaRequisito fill up to three cells
        // before it starts another row.
        renRequisitos = 1;
        colRequisitos = 0;                
        
        AgregaRenRequisito();
        
        if(reqSolicitud == 1)            
            AsignaRequisito("solicitud");
        if(reqEMyOrina == 1)            
            AsignaRequisito("EMyOrina");
        if(reqLaboratorio == 1)
            AsignaRequisito("laboratorio");
        if(reqEcgReposo == 1)            
            AsignaRequisito("ecgReposo");
        if(reqEcgEsfuerzo == 1)            
            AsignaRequisito("ecgEsfuerzo");
        if(reqSalivaTest == 1)            
            AsignaRequisito("salivaTest");
        if(reqAntigenoProstatico == 1)            
            AsignaRequisito("antigenoProstatico");
        if(reqSida == 1)            
            AsignaRequisito("sida");
        if(reqAlcoholDrogas == 1)            
            AsignaRequisito("alcoholDrogas");
        // Sum-based items: 5,000,000 to 8,000,000 adds CF; above 8,000,000 up to 10,000,000 adds
        // CF and IC; above 10,000,000 adds EF and IC. A sum of exactly 8,000,000 falls only in the
        // first band.
        if(met99Datos.sumaBAS >= 5000000 && met99Datos.sumaBAS <= 8000000)
            AsignaRequisito("CF");
        if(met99Datos.sumaBAS > 8000000 && met99Datos.sumaBAS <= 10000000)
        {    
            AsignaRequisito("CF");
            AsignaRequisito("IC");
        }
        if(met99Datos.sumaBAS > 10000000)               
        {            
            AsignaRequisito("EF");
            AsignaRequisito("IC");  
        }
        
        RenRequisitos = tblRequisitos.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());
        RenRequisitos.getCellDefault().getBorder().setWidth(0f);
        RenRequisitos.getCellDefault().setAlign(TextAlign.LEFT);   
        
        /*encabezado de notas*/
        RenRequisitos.getCellDefault().getBorder().setWidth(0f);
        RenRequisitos.getCellDefault().setAlign(TextAlign.LEFT);        
        // NOTAS and the notes text each span all 3 columns, so these rows do not disturb the
        // three-per-row requirement layout.
        RenRequisitos.getCells().add("NOTAS:", 3);
        
        /*renglon de notas*/
        RenRequisitos = tblRequisitos.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());
        RenRequisitos.getCellDefault().getBorder().setWidth(0f);
        RenRequisitos.getCellDefault().setAlign(TextAlign.LEFT);
        
        RenRequisitos.getCellDefault().getBorder().setWidth(0f);
        RenRequisitos.getCellDefault().setAlign(TextAlign.LEFT);        

        String txtNotas = "La presente cotización tiene una validez de 30 días naturales a partir de la fecha de elaboración. ";

        txtNotas += "En la cotización no se incluyen extraprimas médicas por ser éstas una valoración diferente para cada persona. ";
        txtNotas += "De acuerdo a políticas de suscripción el monto total de la prima no debe superar el 30% del salario del solicitante";
        
        RenRequisitos.getCells().add(txtNotas, 3);        
        
    }
    
    /**
     * Builds the agent and promoter block as label, agent, promoter and last column. Every row
     * fills the four columns.
     */
    private void ConstruyeTblDatosAgente()
    {
        RenDatosAgente = tblDatosAgente.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());                         
        RenDatosAgente.getCellDefault().getBorder().setWidth(0f);
        RenDatosAgente.getCellDefault().setAlign(TextAlign.LEFT);        
        /*encabezado*/
        RenDatosAgente.getCellDefault().getBorder().setWidth(0f);
        RenDatosAgente.getCellDefault().setAlign(TextAlign.LEFT);        
        RenDatosAgente.getCells().add("", 1);
        RenDatosAgente.getCells().add("Agente", 1);
        RenDatosAgente.getCells().add("Promotor", 1);
        RenDatosAgente.getCells().add("", 1);

        /*renglon nombre*/
        RenDatosAgente = tblDatosAgente.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());  
        RenDatosAgente.getCellDefault().getBorder().setWidth(0f);
        RenDatosAgente.getCellDefault().setAlign(TextAlign.LEFT);        
        RenDatosAgente.getCellDefault().getBorder().setWidth(0f);
        RenDatosAgente.getCellDefault().setAlign(TextAlign.LEFT);        
        RenDatosAgente.getCells().add("Nombre", 1);
        RenDatosAgente.getCells().add(met99Datos.nombreAgente, 1);
        // The promoter name spans the promoter column and the last column, 1 + 1 + 2 = 4.
        RenDatosAgente.getCells().add(met99Datos.nombrePromotor, 2);
        
        /*renglon telefono*/
        RenDatosAgente = tblDatosAgente.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());  
        RenDatosAgente.getCellDefault().getBorder().setWidth(0f);
 
        RenDatosAgente.getCells().add("Teléfono", 1);
        RenDatosAgente.getCells().add(met99Datos.telefonoAgente, 1);
        RenDatosAgente.getCells().add(met99Datos.telefonoPromotor, 1);
        RenDatosAgente.getCells().add("", 1);
        
        /*renglon celular*/
        RenDatosAgente = tblDatosAgente.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());   
        RenDatosAgente.getCellDefault().getBorder().setWidth(0f);
        RenDatosAgente.getCells().add("Celular", 1);
        RenDatosAgente.getCells().add(met99Datos.celularAgente, 1);
        RenDatosAgente.getCells().add("", 1);
        RenDatosAgente.getCells().add("", 1);

        /*renglon correo*/
        RenDatosAgente = tblDatosAgente.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());  
        RenDatosAgente.getCellDefault().getBorder().setWidth(0f);
        RenDatosAgente.getCells().add("Correo", 1);
        RenDatosAgente.getCells().add(met99Datos.correoAgente, 1);
        RenDatosAgente.getCells().add(met99Datos.correoPromotor, 1);
        RenDatosAgente.getCells().add("", 1);        
        
        // The date of generation, formatted as day/month/year from the system clock when this
        // table is built.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        
        /*renglon direccion y fecha*/
        RenDatosAgente = tblDatosAgente.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());  
        RenDatosAgente.getCellDefault().getBorder().setWidth(0f);
        RenDatosAgente.getCells().add("Dirección", 1);
        // The two address parts are joined with a period and space across the agent and promoter
        // columns, and the date takes the last column.
        RenDatosAgente.getCells().add(met99Datos.direccion1 + ". " + met99Datos.direccion2, 2);
        RenDatosAgente.getCells().add("Fecha: " + dateFormat.format(date), 1);        
        
        /*renglon version*/
        RenDatosAgente = tblDatosAgente.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());  
        RenDatosAgente.getCellDefault().getBorder().setWidth(0f);
        // The version text depends on esVida360, like the logo and the file name.
        if(met99Datos.esVida360)
            RenDatosAgente.getCells().add(met99Datos.idVersion360, 2);
        else
            RenDatosAgente.getCells().add(met99Datos.idVersion, 2);
    }
        
    /**
     * Maps a requirement key to its printed text in txtRequisito, then places it. Starting with
     * colRequisitos 0, the first three calls fill the current row (0 to 1 to 2 to 3). The fourth
     * finds 3, adds a new row, writes there and resets to 1, so each row holds three requirements.
     */
    private void AsignaRequisito(String requisito)
    {
        switch(requisito)
        {
            case "solicitud" -> 
            {
                txtRequisito = "Solicitud completa";
            }
            case "EMyOrina" -> 
            {
                txtRequisito = "Examen médico y muestra de orina";
            }
            case "laboratorio" -> 
            {
                txtRequisito = "Laboratorio";
            }
            case "ecgReposo" -> 
            {
                txtRequisito = "Electrocardiograma de reposo";
            }
            case "ecgEsfuerzo" -> 
            {
                txtRequisito = "Electrocardiograma de esfuerzo";
            }
            case "salivaTest" -> 
            {
                txtRequisito = "Prueba de sida simplificada (Salivatest)";
            }
            case "antigenoProstatico" -> 
            {
                txtRequisito = "Antigeno Prostático";
            }
            case "sida" -> 
            {
                txtRequisito = "Elisa";
            }
            case "alcoholDrogas" -> 
            {
                txtRequisito = "Drogas";
            }
            case "CF" -> 
            {
                txtRequisito = "Cuestionario financiero";
            }
            case "IC" -> 
            {
                txtRequisito = "Informe confidencial";
            }
            case "EF" -> 
            {
                txtRequisito = "Declaración anual/Estados financieros";
            }            
            // Keys without a case leave txtRequisito unchanged; every key passed by
            // ConstruyeTblRequisitos has a case.
            default -> {
            }
        }
        
        /*tres requisitos por renglon*/
        if(colRequisitos <= 2)
        {
            AgregaCelRequisito();
            colRequisitos += 1;
        }
        else
        {
            AgregaRenRequisito();
            AgregaCelRequisito();
            colRequisitos = 1;
        }
        
    }

    /**
     * Adds an empty row and makes it current. AgregaCelRequisito fills it, and a row left with
     * fewer than three cells simply ends early.
     */
    private void AgregaRenRequisito()
    {
        RenRequisitos = tblRequisitos.getRows().add(10, Font.getHelvetica(), 8f,
            Grayscale.getBlack(), RgbColor.getWhite());                                            
    }    
    
    /**
     * Writes txtRequisito into the current row, so AsignaRequisito must set the text first.
     */
    private void AgregaCelRequisito()
    {
        RenRequisitos.getCellDefault().getBorder().setWidth(0f);
        RenRequisitos.getCellDefault().setAlign(TextAlign.LEFT);        
        RenRequisitos.getCells().add(txtRequisito);                
    }

    /**
     * Widths for the 9-column tables, read at indices 1 to 9. Index 0 is set to 0, but CreaTabla
     * never reads it.
     */
    private void ColumnasParaCoberturas()
    {                                  
        /*cols para coberturas*/
        anchoCol.set(0, 0f);        
        anchoCol.set(1, 60.6f);
        anchoCol.set(2, 52.6f);
        anchoCol.set(3, 42.3f);
        anchoCol.set(4, 46.9f);
        anchoCol.set(5, 65.2f);
        anchoCol.set(6, 55.7f);
        anchoCol.set(7, 56.7f);    
        anchoCol.set(8, 56.7f);    
        anchoCol.set(9, 56.7f);                        
    }
    /**
     * Overwrites indices 1 to 6 with 80 points, 480 in all, for the projection tables. Indices 7
     * to 9 keep the coverage widths, which 6-column tables do not use.
     */
    private void ColumnasParaProyeccion()
    {
        anchoCol.set(1, 80f);
        anchoCol.set(2, 80f);
        anchoCol.set(3, 80f);
        anchoCol.set(4, 80f);
        anchoCol.set(5, 80f);
        anchoCol.set(6, 80f);
    }

    /*PDF Objects*/ 
    private Document met99Doc;
    
    /*PAGS*/
    Page pageMet99;
    
    /*indice para la descripción de la cobertura en procesados*/
    private Integer indiceCobDes;

    /*cols requsitos*/
    Integer renRequisitos, colRequisitos;
    
    /*variable de error para saber si PDF fue generado con éxito*/
    Boolean errorPDF = false;
    
    /*tablas*/
    
    /*datos del titular*/
    private Table2 tblDT;
    /**
     * The row fields hold the row being filled. Each Construye method reassigns its field as it
     * adds rows, so a field refers only to the last row added.
     */
    private Row2 RenDT;
    
    /*cobertuas*/
    private Table2 tblCoberturas;
    /**
     * RenCob is shared by ConstruyeTblCoberturas and ConstruyeCobertura; each adds a row to
     * tblCoberturas and fills it through this field.
     */
    private Row2 RenCob;
    
    /*encabezado de coberturas*/
    private Table2 tblTitCob;
    private Row2 RenTitCob;
    
    /*proyección*/
    private Table2 tblPry;
    private Row2 RenPry;
    
    /*encabezado de proyección*/
    private Table2 tblTitPry, tblTitPry2;
    private Row2 RenTitPry, RenTitPry2;   
    
    /*descripcion de cobertura*/
    private Table2 tblDesCob;
    private Row2 RenDesCob;    
    
    /*encabezado de descripción de cobertura*/
    private Table2 tblTitDesCob, tblTitDesCob2;
    private Row2 RenTitDesCob, RenTitDesCob2; 
    
    /*requisitos de asegurabilidad*/
    private Table2 tblRequisitos;
    /**
     * The row that AgregaCelRequisito fills; AgregaRenRequisito and ConstruyeTblRequisitos replace
     * it when they add rows.
     */
    private Row2 RenRequisitos;
    
    /*requisito de asegurabilidad*/
    private String txtRequisito;
    
    /*leyenda de la proyección*/
    private TextArea leyendaPry;
    
    /*texto de la leyenda de la proyección*/
    private String txtLeyendaPry;
    
    /*tabla de los datos del agente*/
    private Table2 tblDatosAgente;
    private Row2 RenDatosAgente;   
    
    private Table2 tblPrueba;
    private Row2 RenPrueba;   

    
}
