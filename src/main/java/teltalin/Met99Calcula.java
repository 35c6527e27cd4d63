/*
 * Computes every coverage premium of a policy and then a month-by-month projection of charges,
 * reserve and fund. All inputs and results live in the shared Met99Datos singleton; this class
 * only reads and writes its fields. CalculaPrimas turns selection flags, tariffs and insured sums
 * into premiums and a payment-mode premium. CalculaSumaObjetivo brackets a base sum and then
 * bisects it, reassigning coverage sums and recalling CalculaPrimas on each pass, until the
 * payment premium matches primaObjetivo. Proyecta needs those premiums already computed: it
 * rebuilds the month-indexed vectors (index 0 is a placeholder), then derives ages, collected
 * premium, excluded premium, cost of insurance, reserve and fund in a fixed order. Instance fields
 * are scratch values shared by all methods, so results depend on that call order.
 */
package teltalin;

import java.util.ArrayList;
import java.util.List;

/** 
 * Esta clase se utiliza para calcular la prima y proyección del producto Met99.
 * La clase contiene las rutinas para calcular las primas del producto, hacer la 
 * proyección, calcular suma objetivo y calcular el COI. 
 */
public class Met99Calcula {
	
    // Instancia única (patrón Singleton) y constructor privado
    private static Met99Calcula met99Calcula = new Met99Calcula(); 
    /**
     * The single instance is created eagerly when the class loads, so getInstance never returns
     * null and every caller works on the same scratch fields and the same Met99Datos state.
     */
    private Met99Calcula(){};

    // Método para obtener la instancia de la clase usando el patrón Singleton
    public static Met99Calcula getInstance() {
        return met99Calcula;
    }
    // Obtener instancias de las clases de datos y servicios generales
    private static Met99Datos met99Datos = Met99Datos.getInstance();
    private static GenSubs genSubs = GenSubs.getInstance(); 
    
    // Variables de instancia
    Integer indiceCob;
	/**
	 * Set to 0 by CalculaSumaObjetivo whenever the lower or upper bound cannot be found.
	 */
	Integer sumaObj = 0;
	/**
	 * Bisection bracket kept as doubles: the sum at sumaInferior gives a payment premium at or
	 * below the target, and the sum at sumaSuperior gives one above it.
	 */
	Double sumaInferior = 0.0;
	Double sumaSuperior = 0.0;
	/**
	 * Raised by CalculaSumaInferior or CalculaSumaSuperior when no bracket exists;
	 * CalculaSumaObjetivo clears it at the start and again after reacting to it.
	 */
	Boolean error = false;
    /**
     * Scratch accumulator reused by nearly every projection method, so its value never carries
     * over from one method to the next.
     */
    Double valTemp = 0.0;
    /**
     * Selection factor chosen per month from the policy year (facSel1 to facSel4) before the COI
     * formulas that use it.
     */
    Double facSel = 0.0;
    Double facMort = 0.0;
    /**
     * Annuity factor used only for the Maestro20 BIT cost; a zero table value is replaced by 1.
     */
    Double facAnualidadInv = 0.0;
    /**
     * Discount factor set once per projection in Proyecta as 1/(1+tasaTecAnual), rounded to 7
     * decimals, and applied to every monthly cost.
     */
    Double Vp = 0.0;
    
    // Variables relacionadas con tasas de mortalidad de distintas coberturas
    Double qxGFH;       // Tasa de mortalidad de Gastos Funerarios Hijos
    Double qxCAT;       // Tasa de mortalidad de Coberturas del Adicional de Accidentes
    Double qxBCAC;      // Tasa de mortalidad de Beneficio Conyugal por Accidente
    Double qxEG;        // Tasa de mortalidad de Enfermedades Graves
    Double qxCR;        // Tasa de mortalidad de Cáncer
    Double qxPHT;       // Tasa de mortalidad de Pérdidas Hidrodinámicas del Titular
    Double qxPHX;       // Tasa de mortalidad de Pérdidas Hidrodinámicas del Cónyuge
    Double facTipoAP;   // Factor del tipo de accidentes del adicional personal

    // Variables relacionadas con las edades y coberturas
    Integer canCAT;          // Cobertura del Adicional de Accidentes
    Integer canBCAC;         // Cobertura del Beneficio Conyugal por Accidente
    Integer canBCACcomp;     // Cobertura del Beneficio Conyugal por Accidente
    Integer canAPcomp;

    // Variables relacionadas con sumas de primas por cobertura
    Double sumaBITcoi;      // Suma de primas por incapacidad total y permanente
    Double primaAPcomp;     // Prima del adicional personal por accidentes compensado
    Double primaGFcomp;     // Prima de gastos funerarios compensados
    Double primaBCACcomp;   // Prima del beneficio conyugal por accidente compensado
    Double primaEGcomp;     // Prima de enfermedades graves compensadas
    Double primaCRcomp;     // Prima de cáncer compensado
    Double primaPHXcomp;    // Prima de pérdidas hidrodinámicas del cónyuge compensadas
    Double sumaPC;          // Suma de primas compensadas

    // Variables relacionadas con edades de cancelación el cobertura
    Integer edadCanBIT;     // Edad de cancelación de la cobertura de Incapacidad Total 
    Integer edadCanCAT;     // Edad de cancelación de Cobertua del Adicional de  Accidentes
    Integer edadCanBCAC;    // Edad de cancelación de la Cobertura del Beneficio Conyugal por Accidente 
    Integer edadCanAP;      // Edad de cancelación del Adicional Personal
    Integer edadCanPHT;     // Edad de cancelación de la cobertura de Pérdidas Hidrodinámicas

    // Variables relacionadas con los factores de cancelación de coberturas
    Double facCanCAT;     // Factor de cancelación de la Cobertura del Adicional de Accidentes
    Double facCanBCAC;    // Factor de cancelación de la Cobertura del Beneficio Conyugal por Accidente
    Double facCanAP;      // Factor de cancelación de la Cobertura del Adicional Personal por Accidentes                
    Double facCanPHT;     // Factor de cancelación de la Cobertura de Pérdidas Hidrodinámicas
    Double facCanEG;      // Factor de cancelación de la Cobertura para Cancelación por Enfermedades Graves
    Double facCanCR;      // Factor de cancelación de la Cobertura para Cancelación por Cancer
    Double facCanPHX;     // Factor de cancelación de la Cobertura de Pérdidas Hidrodinámicas del Cónyuge
    Double facCanGF;      // Factor de cancelación de la Cobertura de Gastos Funerarios

    // Listas para edades de; adicional personal, beneficio conyugal por accidente
    List<Integer> lstEdadCanAP = new ArrayList<> ();
    List<Integer> lstEdadCanBCAC = new ArrayList<> ();

    // Prima para el beneficio titular
    public Double primaBasTitular;

    // Calcula primas para todas las coberturas
    public void CalculaPrimas() {
        // The order matters: PrimaBIT runs last because its sum is built from the premiums just
        // computed for BAS, CAT, GFA, GE, PHT, BACY, GFC, BCAC, GFH and every beneficiary's
        // premiums. It leaves out CII, CMA, TIBA and the titular AP, EG and CR.
        PrimaBAS();
        PrimaCII();
        PrimaCMA();
        PrimaTIBA();
        PrimaCAT();
        PrimaGFA();
        PrimaGE();
        PrimaAP();
        PrimaEG();
        PrimaCR();
        PrimaPHT();
        PrimaBACY();
        PrimaGFC();
        PrimaBCAC();
        PrimaGFH(); 
        // Each beneficiary's premiums are written by index, so every lst* list in Met99Datos must
        // already hold at least numComp entries.
        for (int i=0; i<met99Datos.numComp; i++) {
            PrimaBACcomp(i);
            PrimaBCACcomp(i);
            PrimaAPcomp(i);
            PrimaGFcomp(i);
            PrimaEGcomp(i);
            PrimaCRcomp(i);
            PrimaPHXcomp(i);
        }
        PrimaBIT();
        // The annual total adds every titular premium and every beneficiary premium;
        // primaExcedente is kept out of it and added only to the payment premium and
        // primaAnualConExc.
        met99Datos.primaAnualTotal = met99Datos.primaBAS + met99Datos.primaBIT + met99Datos.primaCII;
        met99Datos.primaAnualTotal += (met99Datos.primaCMA+met99Datos.primaTIBA);
        met99Datos.primaAnualTotal += (met99Datos.primaCAT+met99Datos.primaGFA+met99Datos.primaGE);
        met99Datos.primaAnualTotal += (met99Datos.primaAP+met99Datos.primaEG+met99Datos.primaCR+met99Datos.primaPHT);
        met99Datos.primaAnualTotal += (met99Datos.primaBACY+met99Datos.primaGFC+met99Datos.primaBCAC);
        met99Datos.primaAnualTotal += met99Datos.primaGFH;
        for (int i=0; i<met99Datos.numComp; i++) {
            met99Datos.primaAnualTotal += (met99Datos.lstPrimaBAC.get(i)+ met99Datos.lstPrimaBCAC.get(i)+ met99Datos.lstPrimaAP.get(i));
            met99Datos.primaAnualTotal += (met99Datos.lstPrimaGF.get(i)+ met99Datos.lstPrimaEG.get(i)+ met99Datos.lstPrimaCR.get(i));
            met99Datos.primaAnualTotal += (met99Datos.lstPrimaPHX.get(i));
        }
        // The literal is compared first, so a null formaPago falls into the last branch. For
        // example, a total of 2400 with no excess gives 2400 for "Anual", 200 for "Mensual" and
        // 100 for any other value.
        if("Anual".equals(met99Datos.formaPago)) {
            met99Datos.primaFPago = (met99Datos.primaAnualTotal + met99Datos.primaExcedente);
        } else if("Mensual".equals(met99Datos.formaPago)) {
            met99Datos.primaFPago = (met99Datos.primaAnualTotal + met99Datos.primaExcedente)/12.0;
        } else {
            met99Datos.primaFPago = (met99Datos.primaAnualTotal + met99Datos.primaExcedente)/24.0;
        }
        // CalculaPC and CalculaPrimaExcedentes spread this annual amount over the projection
        // months.
        met99Datos.primaAnualConExc = met99Datos.primaAnualTotal + met99Datos.primaExcedente;

    }

 	// Calcular prima para BAS
    private void PrimaBAS() {
        // The loading epVida per thousand is part of the premium. With tarBAS 2.5, epVida 0.5 and
        // sumaBAS 100000, primaBAS is 300 and epBAS is 50. When BAS is not selected the sum is
        // reset to 0, so later sum assignment and COI see no base coverage.
        if (met99Datos.selBAS) {
        	met99Datos.epBAS = met99Datos.epVida * met99Datos.sumaBAS / 1000.0;
            met99Datos.primaBAS = (met99Datos.tarBAS+met99Datos.epVida) * met99Datos.sumaBAS / 1000.0;
        } else {
            met99Datos.primaBAS = 0.0;
            met99Datos.epBAS = 0.0;
            met99Datos.sumaBAS = 0;
        }
    }

     // Calcular prima para CII
    private void PrimaCII() {
    	if(met99Datos.selCII) {
    		// The extra part is the premium's excess over the plain tariff. With tarCII 1,
    		// epInvalidez 1.2 and sumaCII 100000, primaCII is 120 and epCII is 20.
    		met99Datos.epCII = (met99Datos.epInvalidez - 1)*met99Datos.tarCII*met99Datos.sumaCII/1000.0;
    		met99Datos.primaCII = met99Datos.tarCII * met99Datos.epInvalidez * met99Datos.sumaCII/1000.0;	
    	} else {
    	    met99Datos.primaCII = 0.0;
    	    met99Datos.sumaCII = 0;
    		met99Datos.epCII = 0.0;
    	}	
	}

    // Calcular prima para CMA
    private void PrimaCMA() {
        if(met99Datos.selCMA) {
        	// Same layout as CII, using epAccidentes as the multiplier on the tariff.
        	met99Datos.epCMA = (met99Datos.epAccidentes - 1)*met99Datos.tarCMA*met99Datos.sumaCMA/1000.0;
    		met99Datos.primaCMA = met99Datos.tarCMA * met99Datos.epAccidentes * met99Datos.sumaCMA / 1000.0;	
        } else {
   	        met99Datos.primaCMA = 0.0;
   	        met99Datos.sumaCMA = 0;
       		met99Datos.epCMA = 0.0;
        }
    }

    // Calcular prima para TIBA
    private void PrimaTIBA() {
        if (met99Datos.selTIBA) {
        	// Same layout as CMA, also driven by epAccidentes.
        	met99Datos.epTIBA = (met99Datos.epAccidentes-1)*met99Datos.tarTIBA*met99Datos.sumaTIBA/1000.0;
            met99Datos.primaTIBA = met99Datos.tarTIBA * met99Datos.epAccidentes * met99Datos.sumaTIBA / 1000.0;
        } else {
   	        met99Datos.primaTIBA = 0.0;
   	        met99Datos.sumaTIBA = 0;
       		met99Datos.epTIBA = 0.0;
        }
    }

    // Calcular prima para CAT
    private void PrimaCAT() {   
        // The extra part is always 0; the tariff depends on sexoTitular, where "M" takes tarCATH
        // and any other value, including null, takes tarCATM.
        met99Datos.epCAT = 0.0;
        if (met99Datos.selCAT) {
            if ("M".equals(met99Datos.sexoTitular)) {
                met99Datos.primaCAT = met99Datos.tarCATH*met99Datos.sumaCAT/1000.0;
            } else {
                met99Datos.primaCAT = met99Datos.tarCATM*met99Datos.sumaCAT/1000.0;
            }
        } else {
            met99Datos.primaCAT = 0.0;
            met99Datos.sumaCAT = 0;
        }
    }

// Calcular prima para GFA
private void PrimaGFA() {
    // Same layout as BAS: the epVida loading per thousand is added to the tariff, and epGFA keeps
    // just that loading.
    if (met99Datos.selGFA) {
    	met99Datos.epGFA = met99Datos.epVida * met99Datos.sumaGFA / 1000.0;
        met99Datos.primaGFA = (met99Datos.tarGFA + met99Datos.epVida) * met99Datos.sumaGFA / 1000.0;
    } else {
        met99Datos.primaGFA = 0.0;
        met99Datos.sumaGFA = 0;
        met99Datos.epGFA = 0.0;
    }
	}
    
// Calcular prima para GE
private void PrimaGE() {
    // Same layout as BAS and GFA with tariff tarGE.
    if(met99Datos.selGE) {
    	met99Datos.epGE = met99Datos.epVida * met99Datos.sumaGE / 1000.0;
		met99Datos.primaGE = (met99Datos.tarGE + met99Datos.epVida) * met99Datos.sumaGE / 1000.0;
    } else {
        met99Datos.primaGE = 0.0;
        met99Datos.sumaGE = 0;
        met99Datos.epGE = 0.0;
    }
}

// Calcular prima para AP
private void PrimaAP() {
	// The sum comes from the shared amounts sumaAPbasico (optSumaAP equal to 1) or sumaAPextra
	// (any other option), and the tariff switches on ftpSel equal to 1. sumaAP itself is not read,
	// so this premium does not follow the sum assigned by SumaCobertura.
	met99Datos.epAP = 0.0;
    if (met99Datos.selAP) {
    	if(met99Datos.ftpSel == 1) {
    		if(met99Datos.optSumaAP == 1) {
    		    met99Datos.primaAP = met99Datos.tarAPbasicoConPFT*met99Datos.sumaAPbasico/1000.0;
    		} else {
    		    met99Datos.primaAP = met99Datos.tarAPbasicoConPFT*met99Datos.sumaAPextra/1000.0;
    		}	
    	} else {
    		if(met99Datos.optSumaAP == 1) {
    		    met99Datos.primaAP = met99Datos.tarAPbasicoSinPFT*met99Datos.sumaAPbasico/1000.0;
    		} else {
    		    met99Datos.primaAP = met99Datos.tarAPbasicoSinPFT*met99Datos.sumaAPextra/1000.0;
    		}	
    	}	
    } else {
        met99Datos.primaAP = 0.0;
        met99Datos.sumaAP = 0;
    }

}

// Calcular prima para EG
private void PrimaEG() {
    // The extra part is always 0, and the tariff is per thousand by the titular's sex.
    if (met99Datos.selEG) {
    	met99Datos.epEG = 0.0;
        if ("M".equals(met99Datos.sexoTitular)) {
            met99Datos.primaEG = met99Datos.tarEGH*met99Datos.sumaEG/1000.0;
        } else {
            met99Datos.primaEG = met99Datos.tarEGM*met99Datos.sumaEG/1000.0;
        }
    } else {
        met99Datos.primaEG = 0.0;
        met99Datos.sumaEG = 0;
    	met99Datos.epEG = 0.0;
    }
}

// Calcular prima para CR
private void PrimaCR() {
    // Same layout as EG with the CR tariffs.
    if (met99Datos.selCR) {
    	met99Datos.epCR = 0.0;
        if ("M".equals(met99Datos.sexoTitular)) {
            met99Datos.primaCR = met99Datos.tarCRH*met99Datos.sumaCR/1000.0;
        } else {
            met99Datos.primaCR = met99Datos.tarCRM*met99Datos.sumaCR/1000.0;
        }
    } else {
        met99Datos.primaCR = 0.0;
        met99Datos.sumaCR = 0;
    	met99Datos.epCR = 0.0;
    }
}

// Calcular prima para Perdidas hidrodinámicas-Titular
private void PrimaPHT() {
    // The premium is the tariff itself and is not scaled by any sum; the tariff is chosen by the
    // titular's sex.
    if (met99Datos.selPHT) {
    	met99Datos.epPHT = 0.0;
        if ("M".equals(met99Datos.sexoTitular)) {
            met99Datos.primaPHT = met99Datos.tarPHH; 
        } else {
            met99Datos.primaPHT = met99Datos.tarPHM;
        }
     } else {
     	met99Datos.epPHT = 0.0;
        met99Datos.sumaPHT = 0;
        met99Datos.primaPHT = 0.0;
    }
}

// Calcular prima para BACY
private void PrimaBACY() {
    // Plain tariff per thousand with no extra part; the sum is reset when the coverage is not
    // selected.
    met99Datos.epBACY = 0.0;
    if(met99Datos.selBACY) {
        met99Datos.primaBACY = met99Datos.tarBACY * met99Datos.sumaBACY / 1000.0;
    } else {
        met99Datos.primaBACY = 0.0;
        met99Datos.sumaBACY = 0;
    }
}

// Calcular prima para GFC
private void PrimaGFC() {
    // Same layout as BACY.
    met99Datos.epGFC = 0.0;	
    if(met99Datos.selGFC) {
	    met99Datos.primaGFC = met99Datos.tarGFC * met99Datos.sumaGFC / 1000.0;
    } else {
	    met99Datos.primaGFC = 0.0;
	    met99Datos.sumaGFC = 0;
    }
}

// Calcular prima para BCAC-Beneficio conyugal por accidente
private void PrimaBCAC() {
    // The tariff follows sexoConyuge, not the titular's sex.
    met99Datos.epBCAC = 0.0;
    if(met99Datos.selBCAC) {
	if ("M".equals(met99Datos.sexoConyuge)) {
	    met99Datos.primaBCAC = met99Datos.tarBCACH*met99Datos.sumaBCAC/1000.0;
	} else {
	    met99Datos.primaBCAC = met99Datos.tarBCACM*met99Datos.sumaBCAC/1000.0;
	}
    } else {
        met99Datos.primaBCAC = 0.0;
        met99Datos.sumaBCAC = 0;
    }
}

// Calcular prima para GFH-Gastos funerarios 
private void PrimaGFH() {
    // The tariff is picked by numHijos. A count other than 1, 2 or 3 keeps 0.0, so a selected GFH
    // then costs nothing.
    Double tarifaGFH = 0.0;
    met99Datos.epGFH = 0.0;
    if(met99Datos.selGFH) {
        switch (met99Datos.numHijos) {
            case 1:
                tarifaGFH = met99Datos.tarGFH1;
                break;
            case 2:
                tarifaGFH = met99Datos.tarGFH2;
                break;
            case 3:
                tarifaGFH = met99Datos.tarGFH3;
                break;
            default: 
        } 

  	    met99Datos.primaGFH = tarifaGFH*met99Datos.sumaGFH/1000.0;
    } else {
        met99Datos.primaGFH = 0.0;
        met99Datos.sumaGFH = 0;
    	met99Datos.epGFH = 0.0;
    }
}

// Calcular prima para BAC-Beneficio Adicional por Compensación
public void PrimaBACcomp (Integer indexComp) {
    // Public and driven by index: indexComp must be a valid position in every beneficiary list.
    // Each comp method first resets its extra-part entry to 0.
    met99Datos.lstEpBAC.set(indexComp,0.0);
    if (met99Datos.lstSelBAC.get(indexComp)) {
        met99Datos.lstPrimaBAC.set(indexComp, met99Datos.lstTarBAC.get(indexComp)*met99Datos.lstSumaBAC.get(indexComp)/1000.0);
    } else {
    	met99Datos.lstPrimaBAC.set(indexComp, 0.0);
    	met99Datos.lstSumaBAC.set(indexComp, 0);
    }
}

// Calcular Prima para BCAC-Beneficio Conyugal por Accidente
public void PrimaBCACcomp (Integer indexComp) {
    met99Datos.lstEpBCAC.set(indexComp,0.0);
    if (met99Datos.lstSelBCAC.get(indexComp)) {
        met99Datos.lstPrimaBCAC.set(indexComp, met99Datos.lstTarBCAC.get(indexComp)*met99Datos.lstSumaBCAC.get(indexComp)/1000.0);
    } else {
        met99Datos.lstPrimaBCAC.set(indexComp, 0.0);
    	met99Datos.lstSumaBCAC.set(indexComp, 0);
    }
}

// Calcular prima para AP- Adicional Personal por Accidente
public void PrimaAPcomp (Integer indexComp) {
    // Only the sum option comes from the beneficiary (lstOptSumaAP); the tariffs and the
    // sumaAPbasico and sumaAPextra amounts are the titular's. lstSumaAP is not used for the
    // premium.
    met99Datos.lstEpAP.set(indexComp, 0.0);
    if(met99Datos.lstSelAP.get(indexComp)) {
        if(met99Datos.ftpSel == 1) {
            if(met99Datos.lstOptSumaAP.get(indexComp) == 1) {
                met99Datos.lstPrimaAP.set(indexComp, met99Datos.tarAPbasicoConPFT*met99Datos.sumaAPbasico/1000.0);
            } else {
                met99Datos.lstPrimaAP.set(indexComp, met99Datos.tarAPbasicoConPFT*met99Datos.sumaAPextra/1000.0);
            }	
        } else {
            if(met99Datos.lstOptSumaAP.get(indexComp) == 1) {
            	met99Datos.lstPrimaAP.set(indexComp, met99Datos.tarAPbasicoSinPFT*met99Datos.sumaAPbasico/1000.0);
            } else {
            	met99Datos.lstPrimaAP.set(indexComp, met99Datos.tarAPbasicoSinPFT*met99Datos.sumaAPextra/1000.0);
            }	
        }	
    } else {
        met99Datos.lstPrimaAP.set(indexComp, 0.0);
		met99Datos.lstSumaAP.set(indexComp, 0);
	}
}

// Calcular prima para GF-Gastos Funerarios por Compensación
public void PrimaGFcomp (Integer indexComp) {
    // Tariff per thousand of this beneficiary's own GF sum; deselection also clears that sum.
    met99Datos.lstEpGF.set(indexComp, 0.0);
    if(met99Datos.lstSelGF.get(indexComp)) {
        met99Datos.lstPrimaGF.set(indexComp, met99Datos.lstTarGF.get(indexComp)*met99Datos.lstSumaGF.get(indexComp)/1000.0);
    } else {
    	met99Datos.lstPrimaGF.set(indexComp, 0.0);
		met99Datos.lstSumaGF.set(indexComp, 0);
    }
}

// Calcular prima para EG por Compensación
public void PrimaEGcomp (Integer indexComp) {
    // Same layout as GF, using this beneficiary's EG tariff and sum.
    met99Datos.lstEpEG.set(indexComp, 0.0);
    if (met99Datos.lstSelEG.get(indexComp)) {
        met99Datos.lstPrimaEG.set(indexComp, met99Datos.lstTarEG.get(indexComp)*met99Datos.lstSumaEG.get(indexComp)/1000.0);
    } else {
    	met99Datos.lstPrimaEG.set(indexComp, 0.0);
		met99Datos.lstSumaEG.set(indexComp, 0);
    }
}

// Calcular prima para CR por Compensación
public void PrimaCRcomp (Integer indexComp) {
    // Same layout as EG, using this beneficiary's CR tariff and sum.
    met99Datos.lstEpCR.set(indexComp, 0.0);
    if (met99Datos.lstSelCR.get(indexComp)) {
        met99Datos.lstPrimaCR.set(indexComp, met99Datos.lstTarCR.get(indexComp)*met99Datos.lstSumaCR.get(indexComp)/1000.0);
    } else {
    	met99Datos.lstPrimaCR.set(indexComp, 0.0);
		met99Datos.lstSumaCR.set(indexComp, 0);
    }
}

// Calcular prima para Pérdidas Hidrodinámicas-cónyuge por Compensación
public void PrimaPHXcomp (Integer indexComp) {
    met99Datos.lstEpPHX.set(indexComp, 0.0);
    if(met99Datos.lstSelPHX.get(indexComp)) {
        // Like PHT, the premium is the tariff entry itself, with no sum factor.
        met99Datos.lstPrimaPHX.set(indexComp, met99Datos.lstTarPHX.get(indexComp));
    } else {
    	met99Datos.lstPrimaPHX.set(indexComp, 0.0);
		met99Datos.lstSumaPHX.set(indexComp, 0);
    }
}

// Calcular prima para BIT 
private void PrimaBIT() {
    // sumaBIT is a sum of premiums, so the BIT rate applies per hundred rather than per thousand.
    // With sumaBIT 500, tarBIT 2 and epInvalidez 1.1, primaBIT is 11 and epBIT is 1. When BIT is
    // not selected sumaBIT keeps its last value; the COI code checks selBIT before using it.
    if (met99Datos.selBIT) {
         met99Datos.sumaBIT = met99Datos.primaBAS + met99Datos.primaCAT + met99Datos.primaGFA;
        met99Datos.sumaBIT += (met99Datos.primaGE+met99Datos.primaPHT);
        met99Datos.sumaBIT += (met99Datos.primaBACY+met99Datos.primaGFC+met99Datos.primaBCAC);
        met99Datos.sumaBIT += met99Datos.primaGFH;
        for (int i=0; i<met99Datos.numComp; i++) {
            met99Datos.sumaBIT += (met99Datos.lstPrimaBAC.get(i)+met99Datos.lstPrimaBCAC.get(i));
            met99Datos.sumaBIT += (met99Datos.lstPrimaAP.get(i)+met99Datos.lstPrimaGF.get(i));
            met99Datos.sumaBIT += (met99Datos.lstPrimaEG.get(i)+met99Datos.lstPrimaCR.get(i));
            met99Datos.sumaBIT += met99Datos.lstPrimaPHX.get(i);
        }
        // En PT20 se agrega la prima de excedentes
        if ("PT20".equals(met99Datos.productoSeleccionado)) {
            met99Datos.sumaBIT += met99Datos.primaExcedente; 
        }        
        met99Datos.epBIT = met99Datos.sumaBIT*met99Datos.tarBIT*(met99Datos.epInvalidez - 1.0)/100.0;
        met99Datos.primaBIT = met99Datos.sumaBIT*(met99Datos.tarBIT*met99Datos.epInvalidez)/100.0;
    } else {
        met99Datos.primaBIT = 0.0;
        met99Datos.epBIT = 0.0;
    }
}

// Calcula la suma que produce la prima objetivo
public void CalculaSumaObjetivo() {
	// Runs three phases that all share the error flag. Any failure leaves sumaObj at 0 and clears
	// the flag, so the next call starts clean. On success the sum found stays in
	// met99Datos.sumaBAS, or in sumaObjetivo when BAS is not selected.
	error = false;
	// Calcula la suma mínima que cumpla con condiciones (sumas mínimas y máximas de coberturas, relación entre suma de gfa con la bas, etc)
	CalculaSumaInferior();
	if(error) {
		sumaObj = 0;
		error = false;
	} else {
		// Calcula una suma cuya prima exceda el objetivo
		CalculaSumaSuperior();
		if(error) {
			sumaObj = 0;
			error = false;
		} else {
			// Calcular suma por interpolación
			InterpolaSuma();
		}
	}
}

private void InterpolaSuma() {
	/* Busca por bisección la suma cuya prima con forma de pago se aproxime a la prima objetivo.
	   En cada iteración se toma el punto medio entre la suma inferior y la superior, se calculan
	   las primas y se reemplaza el extremo correspondiente. Termina al alcanzar la aproximación
	   deseada o el límite de iteraciones. */
	
	Integer maxIter = 50; //La iteración inicia en 1
	// With maxIter 50 and i starting at 1, at most 49 midpoints are tried. The tolerance is
	// relative: for a target of 1000 the search stops once the payment premium is within 0.01 of
	// it.
	Integer i = 1;
	Double aproxObjetivo = 0.00001;
	Double aproxActual = 1.0;
	while((i < maxIter) && (aproxActual > aproxObjetivo)) {
       // Punto medio entre la suma inferior y la superior
	   if(met99Datos.selBAS) {
		   // The midpoint is rounded half up to a whole amount. Bounds 100000 and 300000 give
		   // 200000; bounds 100000 and 100001 give 100001, so the bracket stops narrowing once it
		   // is one unit wide.
		   met99Datos.sumaBAS = (int) (((sumaSuperior + sumaInferior) /2) + 0.5);
	   } else {
		   met99Datos.sumaObjetivo = (int) (((sumaSuperior + sumaInferior) /2) + 0.5);
	   }
	
	   // With BAS every coverage sum is derived from sumaBAS; without it every coverage gets the
	   // same reference amount, clamped per coverage.
	   if(met99Datos.selBAS) {
			AsignaSumasCoberturas();
	   } else {
		   AsignaSumaCoberturasSinBAS(met99Datos.sumaObjetivo);
	   }
	   // Verificar que no rebase la suma limitada
       if(met99Datos.sumaLimitada) {
    	   // The cap runs after the coverage sums are assigned, so here only sumaBAS itself is
    	   // clamped before the premiums are recomputed.
    	   if(met99Datos.sumaBAS > met99Datos.impSumaLimitada) {
    		   met99Datos.sumaBAS = met99Datos.impSumaLimitada;
    	   }
       }  
	   CalculaPrimas();
	   // A premium above the target moves the upper bound down to the tried sum; an equal or lower
	   // premium moves the lower bound up.
	   if (met99Datos.primaFPago  > met99Datos.primaObjetivo) {
		   if (met99Datos.selBAS) {
	    	   sumaSuperior = met99Datos.sumaBAS*1.0;
	       } else {
	    	   sumaSuperior = met99Datos.sumaObjetivo*1.0;
	       }
	   } else {
	       if (met99Datos.selBAS) {
		       sumaInferior = met99Datos.sumaBAS*1.0;
	       } else {
		       sumaInferior = met99Datos.sumaObjetivo*1.0;
	       }
	   }
       i += 1;
       // The gap is measured as a ratio, so the same tolerance works whatever the size of the
       // target premium.
       aproxActual = Math.abs(1 - met99Datos.primaFPago/met99Datos.primaObjetivo);
	}
	if(i >= maxIter && (aproxActual > aproxObjetivo)) {
		// Reached only when the iterations run out without meeting the tolerance; the last
		// midpoint and its premiums are left in met99Datos anyway.
		genSubs.MuestraMensaje("No es posible encontrar una solución, intente con otra prima", "Teltalin");
	}
}

/**
 * Starts the search at the BAS minimum from sumaMin even when BAS is not selected. With BAS the
 * coverage sums derive from whatever sumaBAS currently holds; sumaInferior only seeds the bracket.
 */
private void CalculaSumaInferior() {
	// Calcula primera aproximación requerida para iniciar el proceso de interpolación.
	
	indiceCob = genSubs.IndiceCob("BAS");
	sumaInferior = met99Datos.sumaMin.get(indiceCob) * 1.0;
	if (met99Datos.selBAS) {
		// Calcular las coberturas
		AsignaSumasCoberturas();
        // Verificar que la suma de GFA no sea menor que la mínima requerida
		// GFA siempre requiere el 35% de BAS
    	if(met99Datos.selGFA) {
	        // The 35% share is rounded half up: sumaBAS 100000 gives 35000. If that falls below
	        // the GFA minimum, the error is raised and sumaGFA is cleared, but the premiums below
	        // are still computed.
	        if((int) (0.35 * met99Datos.sumaBAS + 0.5) < met99Datos.sumaMin.get(genSubs.IndiceCob("GFA"))) {
			     genSubs.MuestraMensaje("No es posible encontrar una solución, intente con otra prima", "Teltalin");
			     error = true;
			     met99Datos.sumaGFA = 0;
	        }
    	}
	} else {
		// Calcular las coberturas, disponible sin BAS
		AsignaSumaCoberturasSinBAS(sumaInferior.intValue());
	}
	// This always runs, so primaFPago holds the lower point's premium, which CalculaSumaSuperior
	// compares against the target.
	CalculaPrimas();
}

private void CalculaSumaSuperior(){
	/* Determina el segundo valor de la iteración, si la prima de la suma mínima es mayor al objetivo, se le asigna
	un valor muy alto, de otra forma se determina la suma relacionada al objetivo.  */	
	if(met99Datos.primaFPago > met99Datos.primaObjetivo) {
		// The lower point already overshoots the target, so the bound is simply three times the
		// current sum. No premium is recomputed in this branch.
		if(met99Datos.selBAS) {
			sumaSuperior = 3.0*met99Datos.sumaBAS;
		} else {
			// Se coloca suma superior por encima de todas las coberturas para asegurar que exceda obj
			sumaSuperior = 3.0*SeleccionaSumaSuperior();
		}
	} else {
		if(met99Datos.selBAS) {
		    // Relacionar sumas, es fácil para BAS con porcentajes. 
			// Las sumas de las otras coberturas se basan en BAS, si no está seleccionada no se puede calcular directamente
			sumaSuperior = (met99Datos.primaObjetivo/met99Datos.primaFPago)*met99Datos.sumaBAS;
	        met99Datos.sumaBAS = sumaSuperior.intValue();
		} else {
			// Se coloca suma superior por encima de todas las coberturas para asegurar que exceda obj.
			sumaSuperior = 5.0*SeleccionaSumaSuperior();
		}
		if(met99Datos.selBAS) {
		    AsignaSumasCoberturas();
	    } else {
    	    AsignaSumaCoberturasSinBAS(sumaSuperior.intValue());
	    }

		CalculaPrimas();

        // A second, much larger guess is made: with sumaSuperior 300000, a premium of 1000 and a
        // target of 1200 it becomes 300000 × 1.2 × 20 = 7,200,000.
        if(met99Datos.primaFPago < met99Datos.primaObjetivo) {
            // Se define un factor alto para proceder a la interpolación y tratar de cumplir la prima objetivo.
    		sumaSuperior = (sumaSuperior*(met99Datos.primaObjetivo/met99Datos.primaFPago))*20.0;
			if(met99Datos.selBAS) {
	            met99Datos.sumaBAS = sumaSuperior.intValue();
	            AsignaSumasCoberturas();
            } else {
        	    AsignaSumaCoberturasSinBAS(sumaSuperior.intValue());
	        }
	        CalculaPrimas();
	        // Si no se alcanza el objetivo se muestra mensaje y error. 
	        if(met99Datos.primaFPago < met99Datos.primaObjetivo) {
		        // Even the enlarged sum cannot reach the target, so CalculaSumaObjetivo will
		        // report sumaObj 0 and skip the bisection.
		        error = true;
		        genSubs.MuestraMensaje("No es posible encontrar solución, intente con otra prima", "Calcula");
	        }
        }
	}
}

/**
 * Returns the largest of the current titular sums for the listed coverages and each beneficiary's
 * BAC and BCAC sums. AP, EG, CR, PHT and the other beneficiary sums are not considered. If every
 * sum read is 0 the result is 0, and the upper bound becomes 0 too.
 */
private Integer SeleccionaSumaSuperior() {
	// Esta función es para seleccionar la suma tomando en consideración las sumas definidas a las coberturas, la seleccionada es la mayor
	Integer sumaSeleccionada;

	sumaSeleccionada = Math.max(met99Datos.sumaCII, met99Datos.sumaCMA);
	sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.sumaTIBA);
	sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.sumaCAT);
	sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.sumaGE);
	sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.sumaCII); 
	sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.sumaBACY);
	sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.sumaGFC);
	sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.sumaGFA);
	sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.sumaGFH);
	
	for (int i=0; i<met99Datos.numComp; i++ ) {
		sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.lstSumaBAC.get(i)); 
		sumaSeleccionada = Math.max(sumaSeleccionada, met99Datos.lstSumaBCAC.get(i));
	}
	
	return (sumaSeleccionada);
}

/**
 * The order matters. BACY is computed before GFC, so when GFC is selected its remainder uses the
 * sumaGFC left by the previous pass. When optSuma is false, CalculaBacyGfc replaces the GFC sum
 * and may also overwrite sumaBACY.
 */
private void AsignaSumasCoberturas() {
	// Asigna las sumas de las coberturas tomando BAS como referencia, validando que estén dentro de los mínimos y máximos.
	// Si BAS no está seleccionado se utiliza AsignaSumaCoberturasSinBAS.

    // Obtener las sumas de las coberturas para el cálculo de primas
	met99Datos.sumaCII = SumaCobertura("CII", met99Datos.selCII, met99Datos.sumaBAS, 0);
    met99Datos.sumaCMA = SumaCobertura("CMA", met99Datos.selCMA, met99Datos.sumaBAS, 0);
    met99Datos.sumaTIBA = SumaCobertura("TIBA", met99Datos.selTIBA, met99Datos.sumaBAS, 0);
    met99Datos.sumaCAT = SumaCobertura("CAT", met99Datos.selCAT, met99Datos.sumaBAS, 0);
    // GFA receives 35% of BAS as its base, for example 70000 for sumaBAS 200000; the default case
    // then clamps it to the GFA limits.
    met99Datos.sumaGFA = SumaCobertura("GFA", met99Datos.selGFA, (int) (0.35 * met99Datos.sumaBAS + 0.5), 0);
    met99Datos.sumaGE = SumaCobertura("GE", met99Datos.selGE, met99Datos.sumaBAS, 0);
    met99Datos.sumaAP = SumaCobertura("AP", met99Datos.selAP, met99Datos.sumaBAS, 0);
    met99Datos.sumaEG = SumaCobertura("EG", met99Datos.selEG, met99Datos.sumaBAS, 0);
    met99Datos.sumaCR = SumaCobertura("CR", met99Datos.selCR, met99Datos.sumaBAS, 0);
    met99Datos.sumaPHT = SumaCobertura("PHT", met99Datos.selPHT, met99Datos.sumaBAS, 0);
    met99Datos.sumaBACY = SumaCobertura("BACY", met99Datos.selBACY, met99Datos.sumaBAS, 0);
	if(met99Datos.optSuma) {
		met99Datos.sumaGFC = SumaCobertura("GFC", met99Datos.selGFC, met99Datos.sumaBAS, 0);
	} else {
		CalculaBacyGfc();
	}
	met99Datos.sumaBCAC = SumaCobertura("BCAC", met99Datos.selBCAC, met99Datos.sumaBAS, 0);
    met99Datos.sumaGFH = SumaCobertura("GFH", met99Datos.selGFH, met99Datos.sumaBAS, 0);
  
    // When optSuma is set, BAC is computed before GF, so the BAC limit reads this beneficiary's GF
    // sum as it stood before this pass. Otherwise both come from CalculaSumaBACyGFcomp.
    for (int i=0; i<met99Datos.numComp; i++) {
		if(met99Datos.optSuma) {
			met99Datos.lstSumaBAC.set(i, SumaCobertura("BACcomp", met99Datos.lstSelBAC.get(i), met99Datos.sumaBAS, i));
			met99Datos.lstSumaGF.set(i, SumaCobertura("GFcomp", met99Datos.lstSelGF.get(i), met99Datos.sumaBAS, i));
		} else {
			CalculaSumaBACyGFcomp(i);
		}
		met99Datos.lstSumaBCAC.set(i, SumaCobertura("BCACcomp", met99Datos.lstSelBCAC.get(i), met99Datos.sumaBAS, i));
        met99Datos.lstSumaAP.set(i, SumaCobertura("APcomp", met99Datos.lstSelAP.get(i), met99Datos.sumaBAS, i));
        met99Datos.lstSumaEG.set(i, SumaCobertura("EGcomp", met99Datos.lstSelEG.get(i), met99Datos.sumaBAS, i));
        met99Datos.lstSumaCR.set(i, SumaCobertura("CRcomp", met99Datos.lstSelCR.get(i), met99Datos.sumaBAS, i));
        met99Datos.lstSumaPHX.set(i, SumaCobertura("PHX", met99Datos.lstSelPHX.get(i), met99Datos.sumaBAS, i));
    }
}

/**
 * Every coverage is offered the same reference amount and clamped by SumaCoberturaSinBAS. That
 * function returns 0 for everything when BAS is selected.
 */
private void AsignaSumaCoberturasSinBAS(Integer sumaReferencia) {
    met99Datos.sumaCII = SumaCoberturaSinBAS("CII", met99Datos.selCII, sumaReferencia, 0);
    met99Datos.sumaCMA = SumaCoberturaSinBAS("CMA", met99Datos.selCMA, sumaReferencia, 0);
    met99Datos.sumaTIBA = SumaCoberturaSinBAS("TIBA", met99Datos.selTIBA, sumaReferencia, 0);
    met99Datos.sumaCAT = SumaCoberturaSinBAS("CAT", met99Datos.selCAT, sumaReferencia, 0);
    met99Datos.sumaGFA = SumaCoberturaSinBAS("GFA", met99Datos.selGFA, sumaReferencia, 0);
    met99Datos.sumaPHT = SumaCoberturaSinBAS("PHT", met99Datos.selPHT, sumaReferencia, 0);
    met99Datos.sumaGE = SumaCoberturaSinBAS("GE", met99Datos.selGE, sumaReferencia, 0);
    met99Datos.sumaAP = SumaCoberturaSinBAS("AP", met99Datos.selAP, sumaReferencia, 0);
    met99Datos.sumaEG = SumaCoberturaSinBAS("EG", met99Datos.selEG, sumaReferencia, 0);
    met99Datos.sumaCR = SumaCoberturaSinBAS("CR", met99Datos.selCR, sumaReferencia, 0);
    met99Datos.sumaBACY = SumaCoberturaSinBAS("BACY", met99Datos.selBACY, sumaReferencia, 0);
	met99Datos.sumaGFC = SumaCoberturaSinBAS("GFC", met99Datos.selGFC, sumaReferencia, 0);
	met99Datos.sumaBCAC = SumaCoberturaSinBAS("BCAC", met99Datos.selBCAC, sumaReferencia, 0);
    met99Datos.sumaGFH = SumaCoberturaSinBAS("GFH", met99Datos.selGFH, sumaReferencia, 0); 
	
	for (int i=0; i<met99Datos.numComp; i++) {
		met99Datos.lstSumaBAC.set(i, SumaCoberturaSinBAS("BACcomp", met99Datos.lstSelBAC.get(i), sumaReferencia, i));
        met99Datos.lstSumaBCAC.set(i, SumaCoberturaSinBAS("BCACcomp", met99Datos.lstSelBCAC.get(i), sumaReferencia, i));
        met99Datos.lstSumaAP.set(i, SumaCoberturaSinBAS("APcomp", met99Datos.lstSelAP.get(i), sumaReferencia, i));
		met99Datos.lstSumaGF.set(i, SumaCoberturaSinBAS("GFcomp", met99Datos.lstSelGF.get(i), sumaReferencia, i));
        met99Datos.lstSumaEG.set(i, SumaCoberturaSinBAS("EGcomp", met99Datos.lstSelEG.get(i), sumaReferencia, i));
        met99Datos.lstSumaCR.set(i, SumaCoberturaSinBAS("CRcomp", met99Datos.lstSelCR.get(i), sumaReferencia, i));
        met99Datos.lstSumaPHX.set(i, SumaCoberturaSinBAS("PHX", met99Datos.lstSelPHX.get(i), sumaReferencia, i));
    }
}


/**
 * Splits the base between GFC and BACY. With both selected and sumaBAS 100000, GFC gets 35000
 * (capped at the GFC maximum) and BACY gets the remaining 65000 (capped at the BACY maximum). A
 * zero sumaBAS gives each coverage its maximum. With neither selected only sumaGFC is cleared, and
 * sumaBACY keeps the value SumaCobertura gave it.
 */
private void CalculaBacyGfc () { // Calcula BACY y GFC según tipo de selección
    indiceCob = genSubs.IndiceCob("GFC");
	
	if(met99Datos.selBACY) {
		if(met99Datos.selGFC) {
			if(met99Datos.sumaBAS > 0) {
		        // Inicia con GFC
		        met99Datos.sumaGFC = (int) (met99Datos.sumaBAS * 0.35 + 0.5);
		        if (met99Datos.sumaGFC > met99Datos.sumaMax.get(indiceCob)) {
		     	   met99Datos.sumaGFC = met99Datos.sumaMax.get(indiceCob);
		        }
			} else {
				met99Datos.sumaGFC = met99Datos.sumaMax.get(indiceCob);
			}
	        // El resto de suma va a BACY, si la referencia es diferente de 0
		    if(met99Datos.sumaBAS > 0) {
			    met99Datos.sumaBACY = met99Datos.sumaBAS - met99Datos.sumaGFC;
			    // Verificar suma máxima
		        indiceCob = genSubs.IndiceCob("BACY");
		        if (met99Datos.sumaBACY > met99Datos.sumaMax.get(indiceCob)) {
				    met99Datos.sumaBACY = met99Datos.sumaMax.get(indiceCob);
		        } 
			} else {
				met99Datos.sumaBACY = met99Datos.sumaMax.get(genSubs.IndiceCob("BACY"));
			}
		} else {
			// Se selecciona BACY y GFC no, se le asigna toda la suma a BACY 
			// ya sea BAS o máxima en el arreglo
			met99Datos.sumaGFC = 0;
	        indiceCob = genSubs.IndiceCob("BACY");
			if(met99Datos.sumaBAS > 0) {
			    met99Datos.sumaBACY = met99Datos.sumaBAS;
			} else {
				met99Datos.sumaBACY = met99Datos.sumaMax.get(indiceCob);
			}
	        // Verificar suma máxima
		    if (met99Datos.sumaBACY > met99Datos.sumaMax.get(indiceCob)) {
				met99Datos.sumaBACY = met99Datos.sumaMax.get(indiceCob);
		    }
		}	
	} else {
		// Está seleccionado GFC y no BACY
		// No está seleccionado GFC y no BACY
		if(met99Datos.selGFC) {
			// With GFC alone, the 35% share is used only when BAS is selected; otherwise the full
			// GFC maximum is assigned.
			if(met99Datos.selBAS) {
			    met99Datos.sumaGFC = (int) (met99Datos.sumaBAS * 0.35 + 0.5);
			    if (met99Datos.sumaGFC > met99Datos.sumaMax.get(genSubs.IndiceCob("GFC"))) {
				    met99Datos.sumaGFC = met99Datos.sumaMax.get(genSubs.IndiceCob("GFC"));
			    }
			} else {
				// Asignar suma máxima
				met99Datos.sumaGFC = met99Datos.sumaMax.get(genSubs.IndiceCob("GFC"));
			}		    
		} else {
			met99Datos.sumaGFC = 0;
		}
	}
}

/**
 * Returns 0 for every coverage unless optNueva or selBAS is set. sumaBasica is read only by
 * BACcomp and the default case; the other cases take sumaBAS or fixed amounts directly. indiceCob
 * is left pointing at idCob's row for the clamps.
 */
public Integer SumaCobertura(String idCob, Boolean selCob, Integer sumaBasica, Integer indexComp) {
	// Esta función es para asignar la suma a las coberturas. Se verifica que esté dentro de los límites que permite las coberturas.
	// De la suma por cobertura se calculan primas para llegar a la prima objetivo.

	Integer sumaCob = 0;
	
    indiceCob = genSubs.IndiceCob(idCob);
	if(met99Datos.optNueva || met99Datos.selBAS) {
    	switch (idCob) {
    	case "AP":
            if (selCob) {
                if (met99Datos.optSumaAP == 1) {
                    sumaCob = met99Datos.sumaAPbasico;
                } else {
                    sumaCob = met99Datos.sumaAPextra;
                }
    	    } else {
                sumaCob = 0;
            }
    		break;
    	case "PHT":
    		if(selCob) {
    			// The PHT sum is fixed at 1000 whatever the base.
    			sumaCob = 1000;
    		} else {
    			sumaCob = 0;
    		}
    		break;
    	case "BACY":
            // BACY takes what GFC leaves of the base. For example, sumaBAS 500000 with sumaGFC
            // 150000 gives 350000. The maximum clamp runs before the minimum, so the minimum wins
            // if they conflict. The spouse-age cap of 400000 runs last and overrides both.
            if (selCob) {
                if (met99Datos.selGFC) {
                    sumaCob = met99Datos.sumaBAS - met99Datos.sumaGFC;
                } else {
                    sumaCob = met99Datos.sumaBAS;
                }
				// Verificar suma máxima y mínima
				if (sumaCob > met99Datos.sumaMax.get(indiceCob)) {
					sumaCob = met99Datos.sumaMax.get(indiceCob);
				 }
				if (sumaCob < met99Datos.sumaMin.get(indiceCob)) {
					sumaCob = met99Datos.sumaMin.get(indiceCob);
				 }
				if(met99Datos.edadRealConyuge > 70  &&  sumaCob > 400000) {
					sumaCob = 400000;
				}
            } else {
                // A deselected BACY also clears met99Datos.sumaBACY directly; the returned value
                // is the initial 0.
                met99Datos.sumaBACY = 0;
            }
    		break;
    	case "GFC":
            // Only a positive sum is clamped. It is raised to the minimum, then cut to the smaller
            // of the maximum and 35% of BAS. With sumaBAS 100000 and a maximum of 50000 the cut is
            // 35000. A zero or negative remainder is returned unchanged.
            if (selCob) {
                if (met99Datos.selBACY) {
                    sumaCob = met99Datos.sumaBAS - met99Datos.sumaBACY;
                } else {
                    sumaCob = (int) (met99Datos.sumaBAS * 0.35 + 0.5);
                }
				if (sumaCob > 0) {
					if (sumaCob < met99Datos.sumaMin.get(indiceCob)) {
						sumaCob = met99Datos.sumaMin.get(indiceCob);
					}
					// No rebasar la máxima ni el 35% de BAS
					if(met99Datos.sumaMax.get(indiceCob) > 0 && sumaCob > Integer.min(met99Datos.sumaMax.get(indiceCob),(int) (met99Datos.sumaBAS * 0.35 + 0.5))) {
						sumaCob = Integer.min(met99Datos.sumaMax.get(indiceCob),(int) (met99Datos.sumaBAS * 0.35 + 0.5));
					 }					 
				}
            } else {
                sumaCob = 0;
            }
    		break;
    	case "GFH":
            if (selCob) {
			    // GFH is 35% of BAS, capped only when a positive maximum exists; no minimum is
			    // applied.
			    sumaCob = (int) (met99Datos.sumaBAS * 0.35 + 0.5);			
            } else {
                sumaCob = 0;
            }
   		    if(met99Datos.sumaMax.get(indiceCob) > 0 && sumaCob > met99Datos.sumaMax.get(indiceCob)) {
			   sumaCob = met99Datos.sumaMax.get(indiceCob);
			}
    		break;
    	case "APcomp":
            if (selCob) {
                // As for the titular AP, the amount is the shared basic or extra sum, chosen by
                // this beneficiary's option.
                if (met99Datos.lstOptSumaAP.get(indexComp) == 1) {
                    sumaCob = met99Datos.sumaAPbasico;
                } else {
                    sumaCob = met99Datos.sumaAPextra;
                }
    	    } else {
                sumaCob = 0;
            }
    		break;
    	case "BACcomp":
            if (selCob) {
                // When GF is also selected for the beneficiary, BAC plus GF must not exceed
                // sumaBAS. sumaBAS 100000 with a GF of 35000 leaves BAC 65000, with a floor of 0.
                // Otherwise only positive table limits are applied.
                sumaCob = sumaBasica;
				if(met99Datos.lstSelGF.get(indexComp)) {
					// Que la suma de BAC y GF no rebase la suma BAS
					if(met99Datos.lstSumaGF.get(indexComp) + sumaCob > met99Datos.sumaBAS) {
						sumaCob = met99Datos.sumaBAS - met99Datos.lstSumaGF.get(indexComp);
						if (sumaCob < 0) {
						   sumaCob = 0; 
						}
					}
				} else {
					if(met99Datos.sumaMax.get(indiceCob) > 0) {
		                if(sumaCob > met99Datos.sumaMax.get(indiceCob)) {
			                sumaCob = met99Datos.sumaMax.get(indiceCob);
						}
					}	
					if(met99Datos.sumaMin.get(indiceCob) > 0) {
		                if(sumaCob < met99Datos.sumaMin.get(indiceCob)) {
			                sumaCob = met99Datos.sumaMin.get(indiceCob);
						}
					}	

                }
  	    	    // The 400000 cap for beneficiaries over 70 runs after every other limit, so it can
  	    	    // take the sum below the table minimum.
  	    	    if(met99Datos.lstEdadComp.get(indexComp) > 70  &&  sumaCob > 400000) {
		            sumaCob = 400000;
	            }					
            } else {
                sumaCob = 0;
            }
    		break;
    	case "GFcomp":
            if (selCob) {
                // GF starts at 35% of BAS. If BAC is selected and the two together exceed the
                // base, GF takes the remainder, becomes 0 if that is below the minimum, and is
                // capped at the maximum. Within the base it is raised to the minimum and capped.
                // Without BAC, a share below the minimum gives 0 instead of being raised.
                sumaCob = (int) (met99Datos.sumaBAS * 0.35 + 0.5);
				if(met99Datos.lstSelBAC.get(indexComp)) {
					// Que la suma de BAC y GF no rebase la suma BAS
					if(met99Datos.lstSumaBAC.get(indexComp) + sumaCob > met99Datos.sumaBAS) {
						sumaCob = met99Datos.sumaBAS - met99Datos.lstSumaBAC.get(indexComp);
						if(sumaCob < met99Datos.sumaMin.get(indiceCob)) {
							sumaCob = 0;
						}
		                if(sumaCob > met99Datos.sumaMax.get(genSubs.IndiceCob("GFcomp"))) {
			                sumaCob = met99Datos.sumaMax.get(genSubs.IndiceCob("GFcomp"));
				    	}
					} else {
		                if(sumaCob < met99Datos.sumaMin.get(indiceCob)) {
							sumaCob = met99Datos.sumaMin.get(indiceCob);
							if(sumaCob < (int) (met99Datos.sumaBAS * 0.35 + 0.5)) {
								sumaCob = 0;
								genSubs.MuestraMensaje("Se requiere uns suma básica mayor", null);
							}
						}
		                if(sumaCob > met99Datos.sumaMax.get(genSubs.IndiceCob("GFcomp"))) {
			                sumaCob = met99Datos.sumaMax.get(genSubs.IndiceCob("GFcomp"));
				    	}
					}
				} else {
		            if(sumaCob < met99Datos.sumaMin.get(genSubs.IndiceCob("GFcomp"))) {
			            sumaCob = 0;
					} else {
		                if(sumaCob < met99Datos.sumaMin.get(indiceCob)) {
			                sumaCob = met99Datos.sumaMin.get(indiceCob);   
						}
		                if(sumaCob > met99Datos.sumaMax.get(indiceCob)) {
			                sumaCob = met99Datos.sumaMax.get(indiceCob);   
						}
						
					}
				}												
            } else {
                sumaCob = 0;
            }
    		break;
    	case "PHX":
    		if(selCob) {
    			// The PHX sum is fixed at 1000, the same as PHT.
    			sumaCob = 1000;
    		} else {
    			sumaCob = 0;
    		}
    		break;
    	default:
            // A limit of 0 in sumaMax or sumaMin means there is no limit. The minimum is checked
            // after the maximum, so it prevails. For example, a base of 2,000,000 with a maximum
            // of 1,000,000 returns 1,000,000.
            if(selCob) {
               sumaCob = sumaBasica;
			   
               if(met99Datos.sumaMax.get(indiceCob) > 0) {
                  if(sumaCob > met99Datos.sumaMax.get(indiceCob)) {
			          sumaCob = met99Datos.sumaMax.get(indiceCob);
			       }
			   }
			   if(met99Datos.sumaMin.get(indiceCob) > 0) {
                  if(sumaCob < met99Datos.sumaMin.get(indiceCob)) {
			       sumaCob = met99Datos.sumaMin.get(indiceCob);
           	  }
			   } 
			   
        	} else {
                sumaCob = 0;
            }
    		break;
    	}
	} else {
		sumaCob = 0;
	}

	return (sumaCob);
}

/**
 * Returns 0 for every coverage when BAS is selected, the reverse of SumaCobertura's gate. BACY,
 * GFC, GFH and GFcomp are clamped even against a 0 limit: a 0 maximum sends any positive reference
 * to 0 before the minimum is applied. BACcomp only gets the minimum.
 */
private Integer SumaCoberturaSinBAS(String idCob, Boolean selCob, Integer sumaReferencia, Integer indexComp) {
	// Esta función asigna una suma relacionada y las valida que esté dentro de los límites que permite las coberturas.
	// Está se utiliza si no hay BAS.

	Integer sumaCob = 0;
	
	indiceCob = genSubs.IndiceCob(idCob);
	
	if(!met99Datos.selBAS) {
    	switch (idCob) {
    	case "AP":
            if (selCob) {
                if (met99Datos.optSumaAP == 1) {
                    sumaCob = met99Datos.sumaAPbasico;
                } else {
                    sumaCob = met99Datos.sumaAPextra;
                }
    	    } else {
                sumaCob = 0;
            }
    		break;
    	case "PHT":
    		if(selCob) {
    			// Without BAS, PHT and PHX take the full table maximum instead of the fixed 1000
    			// used in SumaCobertura.
    			sumaCob = met99Datos.sumaMax.get(indiceCob);
    		} else {
    			sumaCob = 0;
    		}
    		break;
    	case "BACY":
            if (selCob) {
                sumaCob = sumaReferencia;
		        // Verificar suma máxima
		        if (sumaCob > met99Datos.sumaMax.get(indiceCob)) {
		        	sumaCob = met99Datos.sumaMax.get(indiceCob);
		        }
		        if (sumaCob < met99Datos.sumaMin.get(indiceCob)) {
		        	sumaCob = met99Datos.sumaMin.get(indiceCob);
		        }
            } else {
                // As in SumaCobertura, a deselected BACY clears met99Datos.sumaBACY as well as
                // returning 0.
                met99Datos.sumaBACY = 0;
            }
    		break;
    	case "GFC":
            if (selCob) {
                sumaCob = sumaReferencia;
		        // Verificar suma máxima
		        if (sumaCob > met99Datos.sumaMax.get(indiceCob)) {
		        	sumaCob = met99Datos.sumaMax.get(indiceCob);
		        }
		        if (sumaCob < met99Datos.sumaMin.get(indiceCob)) {
		        	sumaCob = met99Datos.sumaMin.get(indiceCob);
		        }
            } else {
                sumaCob = 0;
            }
    		break;
    	case "GFH":
            if (selCob) {
                sumaCob = sumaReferencia;
		        // Verificar suma máxima
		        if (sumaCob > met99Datos.sumaMax.get(indiceCob)) {
		        	sumaCob = met99Datos.sumaMax.get(indiceCob);
		        }
		        if (sumaCob < met99Datos.sumaMin.get(indiceCob)) {
		        	sumaCob = met99Datos.sumaMin.get(indiceCob);
		        }
            } else {
                sumaCob = 0;
            }
    		break;
    	case "APcomp":
            if (selCob) {
                if (met99Datos.lstOptSumaAP.get(indexComp) == 1) {
                    sumaCob = met99Datos.sumaAPbasico;
                } else {
                    sumaCob = met99Datos.sumaAPextra;
                }
    	    } else {
                sumaCob = 0;
            }
    		break;
    	case "BACcomp":
            if (selCob) {
			    sumaCob = sumaReferencia;
		        if (sumaCob < met99Datos.sumaMin.get(indiceCob)) {
		        	sumaCob = met99Datos.sumaMin.get(indiceCob);
		        }
            } else {
                sumaCob = 0;
            }
    		break;
    	case "GFcomp":
            if (selCob) {
                sumaCob = sumaReferencia;
		        // Verificar suma máxima
		        if (sumaCob > met99Datos.sumaMax.get(indiceCob)) {
		        	sumaCob = met99Datos.sumaMax.get(indiceCob);
		        }
		        if (sumaCob < met99Datos.sumaMin.get(indiceCob)) {
		        	sumaCob = met99Datos.sumaMin.get(indiceCob);
		        }
            } else {
                sumaCob = 0;
            }
    		break;
    	case "PHX":
    		if(selCob) {
    			sumaCob = met99Datos.sumaMax.get(indiceCob);
    		} else {
    			sumaCob = 0;
    		}
    		break;
    	default:
            if (selCob) {
                // Same positive-only limit rule as the default case of SumaCobertura, applied to
                // the shared reference amount.
                sumaCob = sumaReferencia;
		        // Verificar suma máxima
		        if (met99Datos.sumaMax.get(indiceCob) > 0) {
		           if (sumaCob > met99Datos.sumaMax.get(indiceCob)) {
		        	   sumaCob = met99Datos.sumaMax.get(indiceCob);
		           }
 		        }
		        if (met99Datos.sumaMin.get(indiceCob) > 0) {
		           if (sumaCob < met99Datos.sumaMin.get(indiceCob)) {
		        	   sumaCob = met99Datos.sumaMin.get(indiceCob);
		           }
 		        }
            } else {
                sumaCob = 0;
            }
    		break;
    	}
	} else {
		sumaCob = 0;
	}
	return (sumaCob);
}

/**
 * The four branches cover each selection pair of BAC and GF, so every call sets both entries of
 * the beneficiary. With both selected and sumaBAS 100000 with a GF minimum of 20000, GF gets 35000
 * and BAC 65000. With sumaBAS 50000 the 17500 share is below the minimum, so GF gets 0 and BAC
 * gets all 50000.
 */
private void CalculaSumaBACyGFcomp(Integer indexComp) {
	// Está función se asigna la suma mínima necesaria tanto a BAC como a GF, y el resto de BAS se aplica a BAC.
	
	// BAC y GF seleccionadas
    if (met99Datos.lstSelBAC.get(indexComp) && met99Datos.lstSelGF.get(indexComp)) { 
		// Verificar primero la GF por un 35% de BAS.
		Integer valorTemp = (int) (met99Datos.sumaBAS * 0.35 + 0.5);
    	if(valorTemp < met99Datos.sumaMin.get(genSubs.IndiceCob("GFcomp"))) {
    			valorTemp = 0;
	    	} else {
	    		indiceCob = genSubs.IndiceCob("GFcomp");
                if(valorTemp < met99Datos.sumaMin.get(indiceCob)) {
	                valorTemp = met99Datos.sumaMin.get(indiceCob);   
		        }
                if(valorTemp > met99Datos.sumaMax.get(indiceCob)) {
	                valorTemp = met99Datos.sumaMax.get(indiceCob);   
		        }					
	    	}	    	
    		met99Datos.lstSumaGF.set(indexComp, valorTemp);
			
    		// Verificar la suma de BAC
			valorTemp = met99Datos.sumaBAS - valorTemp;
			// BAC takes the whole remainder of the base without any table limits.
			met99Datos.lstSumaBAC.set(indexComp, valorTemp);
    }
    // BAC si y GF No
    if (met99Datos.lstSelBAC.get(indexComp) && !met99Datos.lstSelGF.get(indexComp)) {
    	// BAC alone takes the full base, raised to the BACcomp minimum; no maximum is applied.
    	Integer valorTemp = met99Datos.sumaBAS;
    	indiceCob = genSubs.IndiceCob("BACcomp");
        if(valorTemp < met99Datos.sumaMin.get(indiceCob)) {
            valorTemp = met99Datos.sumaMin.get(indiceCob);   
        }

    	met99Datos.lstSumaBAC.set(indexComp, valorTemp);
		met99Datos.lstSumaGF.set(indexComp, 0);
    }
    if (!met99Datos.lstSelBAC.get(indexComp) && met99Datos.lstSelGF.get(indexComp)) {
   // BAC no y GF Si
	    Integer valorTemp = (int) (met99Datos.sumaBAS * 0.35 + 0.5);
    	if(valorTemp < met99Datos.sumaMin.get(genSubs.IndiceCob("GFcomp"))) {
    			valorTemp = 0;
	    	} else {
	    		indiceCob = genSubs.IndiceCob("GFcomp");
                if(valorTemp < met99Datos.sumaMin.get(indiceCob)) {
	                valorTemp = met99Datos.sumaMin.get(indiceCob);   
		        }
                if(valorTemp > met99Datos.sumaMax.get(indiceCob)) {
	                valorTemp = met99Datos.sumaMax.get(indiceCob);   
		        }					
	    	}	    	
    		met99Datos.lstSumaGF.set(indexComp, valorTemp);
    		met99Datos.lstSumaBAC.set(indexComp, 0);
    }
    if (!met99Datos.lstSelBAC.get(indexComp) && !met99Datos.lstSelGF.get(indexComp)) { 
   // BAC no y GF No
		met99Datos.lstSumaGF.set(indexComp, 0);
		met99Datos.lstSumaBAC.set(indexComp, 0);
    }
}

 // Realizar la proyección de los cálculos
	public void Proyecta() {
		// Premiums from CalculaPrimas must already exist. The steps depend on each other in order:
		// vectors are reset first; ages and policy years feed everything; PC and PPE feed SOB;
		// each beneficiary's COI feeds the totals; the reserve comes last. For tasaTecAnual 0.05,
		// Vp is 1/1.05 rounded to 0.9523810.
		facMort = met99Datos.facMortalidad;
		Vp = genSubs.Redondea(1.0/(1.0+met99Datos.tasaTecAnual),7);
		InicializaVectores();
		CalculaEdades();
		CalculaPC();
		CalculaPrimaExcedentes();
		CalculaSOB();
		CalculaCoiTitCon();
        CalculaCoiBACcomp();
        CalculaCoiBCACcomp();
        CalculaCoiAPcomp();
        CalculaCoiGFcomp();
        CalculaCoiEGcomp();
        CalculaCoiCRcomp();
        CalculaCoiPHXcomp();
        CalculaCoiCoberturaComp();
        CalculaCoiTotal();
        CalculaReservaFondo();
	}
	
	/**
	 * Month and year are counters: month 13 becomes month 1 of year 2. Each age in a year is the
	 * starting age plus ano - 1.
	 */
	private void CalculaEdades() {
		Integer mesActual = 0;
		Integer anoActual = 1;
		List<Integer> lstEdadComp = new ArrayList<> ();
		Integer edadTemp = 0;

		for (int m=1; m<=met99Datos.mesesPry; m++) {
			mesActual += 1;
			if (mesActual > 12) {
				mesActual = 1;
				anoActual += 1;
			}
			met99Datos.mes.add(mesActual);
			met99Datos.ano.add(anoActual);
			met99Datos.edadRealTit.add(met99Datos.edadRealTitular + anoActual - 1);
			met99Datos.edadCalTit.add(met99Datos.edadCalculoTitular + anoActual - 1);
			met99Datos.edadCon.add(met99Datos.edadRealConyuge + anoActual -1);
		}
		// Agregar edades de beneficiarios por compensación
		for (int i=0; i<met99Datos.numComp; i++) {
		    // Colocar un elemento 0 para que inicie en 1
		    met99Datos.edadComp[i] = new ArrayList<> ();
		    // Each beneficiary list is rebuilt with a 0 placeholder so that index m matches the
		    // month. It reads met99Datos.ano, so it must follow the first loop; edadComp must have
		    // at least numComp slots.
		    met99Datos.edadComp[i].add(0); 
			for (int j=1; j<=met99Datos.mesesPry; j++) {
				edadTemp = met99Datos.lstEdadComp.get(i) + met99Datos.ano.get(j) - 1;
				met99Datos.edadComp[i].add(edadTemp);
			}
			edadTemp = 0;
		}
	}
	
	/**
	 * Annual payment puts the whole primaAnualConExc in month 1 of each policy year. Every other
	 * mode spreads it evenly: 2400 gives 200 each month, rounded to 2 decimals.
	 */
	private void CalculaPC() {
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			if ( "Anual".equals(met99Datos.formaPago)) {
				if (met99Datos.mes.get(m) == 1) { 
					met99Datos.PC.add(met99Datos.primaAnualConExc);
				}
				else
					met99Datos.PC.add(0.0);
			} else {
				met99Datos.PC.add(genSubs.Redondea((met99Datos.primaAnualConExc/12.0),2));
			}
		}
	}
	
	private void CalculaPrimaExcedentes() {
        // Titular coverages are tested against the titular's real age, and BACY, GFC and BCAC
        // against the spouse's age. Each list holds the premium of a coverage once it has passed
        // its cancellation age.
        met99Datos.PPEcii = CalculaPPE("CII",met99Datos.selCII, met99Datos.primaCII, met99Datos.edadRealTit);
        met99Datos.PPEcma = CalculaPPE("CMA",met99Datos.selCMA, met99Datos.primaCMA, met99Datos.edadRealTit);
        met99Datos.PPEtiba = CalculaPPE("TIBA",met99Datos.selTIBA, met99Datos.primaTIBA, met99Datos.edadRealTit);
        met99Datos.PPEcat = CalculaPPE("CAT",met99Datos.selCAT, met99Datos.primaCAT, met99Datos.edadRealTit);
        met99Datos.PPEgfa = CalculaPPE("GFA",met99Datos.selGFA, met99Datos.primaGFA, met99Datos.edadRealTit);
        met99Datos.PPEge = CalculaPPE("GE",met99Datos.selGE, met99Datos.primaGE, met99Datos.edadRealTit);
        met99Datos.PPEap = CalculaPPE("AP",met99Datos.selAP, met99Datos.primaAP, met99Datos.edadRealTit);
        met99Datos.PPEeg = CalculaPPE("EG",met99Datos.selEG, met99Datos.primaEG, met99Datos.edadRealTit);
        met99Datos.PPEcr = CalculaPPE("CR",met99Datos.selCR, met99Datos.primaCR, met99Datos.edadRealTit);
        met99Datos.PPEpht = CalculaPPE("PHT",met99Datos.selPHT, met99Datos.primaPHT, met99Datos.edadRealTit);
        met99Datos.PPEbacy = CalculaPPE("BACY",met99Datos.selBACY, met99Datos.primaBACY, met99Datos.edadCon);
        met99Datos.PPEgfc = CalculaPPE("GFC",met99Datos.selGFC, met99Datos.primaGFC, met99Datos.edadCon);
        met99Datos.PPEbcac = CalculaPPE("BCAC",met99Datos.selBCAC, met99Datos.primaBCAC, met99Datos.edadCon);
        // The per-beneficiary PPE vectors must exist before CalculaPPEbitComp adds BIT's share of
        // them to PPEbit.
        met99Datos.PPEbacComp = CalculaPPEcomp("BACcomp");
        // Each call returns a new list, so these vectors need no clearing in InicializaVectores.
        met99Datos.PPEgfComp = CalculaPPEcomp("GFcomp");
        met99Datos.PPEbcacComp = CalculaPPEcomp("BCAC");
        met99Datos.PPEapComp = CalculaPPEcomp("AP");
        met99Datos.PPEegComp = CalculaPPEcomp("EG");
        met99Datos.PPEcrComp = CalculaPPEcomp("CR");
        met99Datos.PPEphxComp = CalculaPPEcomp("PHX");
        // This assignment replaces the PPEbit list prepared in InicializaVectores with a fresh
        // one. CalculaPPEbitComp then adds to it in place.
        met99Datos.PPEbit = CalculaPPE("BIT",met99Datos.selBIT, met99Datos.primaBIT, met99Datos.edadRealTit);

        // Se llama a la rutina si se seleccionó BIT
        if(met99Datos.selBIT) {
        	// The excess premium is spread like PC, so the excluded part stays in step with what
        	// is collected each month.
        	CalculaPPEbitComp();
        }
        // Calcular prima de excedentes para conocer la reserva de fondo
        for (int m=1; m<=met99Datos.mesesPry; m++) {
			if ( "Anual".equals(met99Datos.formaPago)) {
				if (met99Datos.mes.get(m) == 1)
					met99Datos.PPEexc.add(met99Datos.primaExcedente);
				else
					met99Datos.PPEexc.add(0.0);
			} else {
				met99Datos.PPEexc.add(genSubs.Redondea((met99Datos.primaExcedente/12.0),2));
			}
		}
	}
	
	private void CalculaSOB() {
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			if (m == 228)
				valTemp = 0.0;
			// PPE for the month is the sum of every excluded-premium vector, including the BIT
			// share added by CalculaPPEbitComp and the excess premium.
			Double ppeTotal = met99Datos.PPEbit.get(m) + met99Datos.PPEcii.get(m);
			ppeTotal = ppeTotal + (met99Datos.PPEcma.get(m) + met99Datos.PPEtiba.get(m));
			ppeTotal = ppeTotal + (met99Datos.PPEcat.get(m) + met99Datos.PPEap.get(m));
			ppeTotal = ppeTotal + (met99Datos.PPEeg.get(m) + met99Datos.PPEcr.get(m) + met99Datos.PPEpht.get(m));
			ppeTotal = ppeTotal + (met99Datos.PPEegComp.get(m) + met99Datos.PPEcrComp.get(m));
			ppeTotal = ppeTotal + (met99Datos.PPEapComp.get(m) + met99Datos.PPEbcacComp.get(m));
			ppeTotal = ppeTotal + met99Datos.PPEgfa.get(m) + met99Datos.PPEge.get(m);
			ppeTotal = ppeTotal + met99Datos.PPEgfc.get(m);
			ppeTotal = ppeTotal + met99Datos.PPEbacy.get(m);
			ppeTotal = ppeTotal + met99Datos.PPEgfComp.get(m);
			ppeTotal = ppeTotal + met99Datos.PPEbacComp.get(m);
			ppeTotal = ppeTotal + met99Datos.PPEphxComp.get(m);
			ppeTotal = ppeTotal + (met99Datos.PPEbcac.get(m) + met99Datos.PPEexc.get(m));
			met99Datos.PPE.add(ppeTotal);

			// GADM: en Maestro20 la tasa depende de la edad de cálculo del titular
			if(met99Datos.productoSeleccionado.equals("Maestro20")) {
				// For Maestro20 the rate is looked up once by the calculation age at issue, so it
				// does not change from month to month.
				Double tasaGADM = met99Datos.facGadm.get(met99Datos.edadCalculoTitular);
			    // Charges apply only to the premium that is not excluded: PC 200 with PPE 20 and a
			    // rate of 0.1 gives GADM 18.
			    met99Datos.GADM.add((met99Datos.PC.get(m) - met99Datos.PPE.get(m))*tasaGADM);
			} else {
			    met99Datos.GADM.add((met99Datos.PC.get(m) - met99Datos.PPE.get(m))*met99Datos.tasaGADM);
			}
			
			// GADQ según año de la póliza
			if(met99Datos.productoSeleccionado.equals("Maestro20")) {
			    // Maestro20 has a separate rate for each of the first five policy years and 0
			    // afterwards.
			    Double tasaGADQ;
			    switch (met99Datos.ano.get(m)) {
			        case 1:
			        	tasaGADQ = met99Datos.tasaGADQ1;
			            break;
			        case 2:
			        	tasaGADQ = met99Datos.tasaGADQ2;
			            break;
			        case 3:
			        	tasaGADQ = met99Datos.tasaGADQ3;
			            break;
			        case 4:
			        	tasaGADQ = met99Datos.tasaGADQ4;
			            break;
			         case 5:
			         	tasaGADQ = met99Datos.tasaGADQ5;
			             break;
			         default: 
			         	tasaGADQ = 0.0;
			    }
			    met99Datos.GADQ.add((met99Datos.PC.get(m) - met99Datos.PPE.get(m))*tasaGADQ);			
			} else {
				// Other products use rate 1 in year 1, rate 2 in years 2 and 3, and rate 4 from
				// year 4 on.
				if(met99Datos.ano.get(m) == 1) {
			        met99Datos.GADQ.add((met99Datos.PC.get(m) - met99Datos.PPE.get(m))*met99Datos.tasaGADQ1);
				} else if (met99Datos.ano.get(m) <= 3 ) {
			        met99Datos.GADQ.add((met99Datos.PC.get(m) - met99Datos.PPE.get(m))*met99Datos.tasaGADQ2);
				} else {
			        met99Datos.GADQ.add((met99Datos.PC.get(m) - met99Datos.PPE.get(m))*met99Datos.tasaGADQ4);
				}	
			}
			
    	   if(met99Datos.productoSeleccionado.equals("Maestro20")) {
    		   if(met99Datos.ano.get(m) <= 5) {
    		       // This charge falls on the excluded premium itself, for five years in Maestro20
    		       // and three years in other products.
    		       valTemp = met99Datos.PPE.get(m)*met99Datos.tasaGADQexc;
                  met99Datos.GADQexc.add(valTemp);
    		   } else {
    			   met99Datos.GADQexc.add(0.0); 
    		   }
    	   } else {
    		   if(met99Datos.ano.get(m) <= 3) {
    		       valTemp = met99Datos.PPE.get(m)*met99Datos.tasaGADQexc;
                  met99Datos.GADQexc.add(valTemp);
    		   } else {
    			   met99Datos.GADQexc.add(0.0);
    		   }
          }
            // Continuing the example with a GADQ rate of 0.2: SOB = 200 - 18 - 36 - 20 = 126,
            // rounded to 2 decimals. SOBprimaExc, the excluded premium less its own charge, feeds
            // the fund instead.
            met99Datos.SOB.add(genSubs.Redondea((met99Datos.PC.get(m) - met99Datos.GADM.get(m) - met99Datos.GADQ.get(m)-met99Datos.PPE.get(m)), 2));
            met99Datos.SOBprimaExc.add(met99Datos.PPE.get(m) - met99Datos.GADQexc.get(m));
		}
	}
	
	private void CalculaCoiTitCon() {
        Integer edadCanTmp = 0;
		// Cancellation ages for CAT, BCAC, AP and PHT are read once; the per-beneficiary limits
		// are read inside the loop.
		indiceCob = genSubs.IndiceCob("CAT");
		edadCanCAT = met99Datos.edadCan.get(indiceCob);
		indiceCob = genSubs.IndiceCob("BCAC");
		edadCanBCAC = met99Datos.edadCan.get(indiceCob);
		indiceCob = genSubs.IndiceCob("AP");
		edadCanAP = met99Datos.edadCan.get(indiceCob);
		indiceCob = genSubs.IndiceCob("PHT");
		edadCanPHT = met99Datos.edadCan.get(indiceCob);

		// Reset with a placeholder so that entry m is the BIT sum used in month m.
		met99Datos.lstSumaBit.clear();
		met99Datos.lstSumaBit.add(0.0);
		
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			// Policy years 1, 2 and 3 have their own selection factor, and every later year uses
			// facSel4.
			if (met99Datos.ano.get(m) == 1)
				facSel = met99Datos.facSel1;
			else if (met99Datos.ano.get(m) == 2)
				facSel = met99Datos.facSel2;
			else if (met99Datos.ano.get(m) == 3)
				facSel = met99Datos.facSel3;
			else
				facSel = met99Datos.facSel4;
			
			// The GFH rate is chosen by productoAnterior "Met99" first, then by
			// productoSeleccionado "PT20". A child count other than 1 or 2 takes the third rate,
			// and any other product gets a rate of 0.
			if ("Met99".equals(met99Datos.productoAnterior)) {
				if (met99Datos.numHijos == 1) {
					qxGFH = met99Datos.qxGFH1Met99;
				} else if (met99Datos.numHijos == 2) {
					qxGFH = met99Datos.qxGFH2Met99;
				} else {
					qxGFH = met99Datos.qxGFH3Met99;
				}
				
			} else if ("PT20".equals(met99Datos.productoSeleccionado)) {
				if (met99Datos.numHijos == 1) {
					qxGFH = met99Datos.qxGFH1PT20;
				} else if (met99Datos.numHijos == 2) {
					qxGFH = met99Datos.qxGFH2PT20;
				} else {
					qxGFH = met99Datos.qxGFH3PT20;
				}
				
			} else {
				qxGFH = 0.0;
			}
			// The CAT rate uses the titular's real age and sex, and BCAC uses the spouse's; the
			// PHT rate is left at 0 when PHT is not selected.
			if ("M".equals(met99Datos.sexoTitular)) {
				qxCAT = met99Datos.qxCATH.get(met99Datos.edadRealTit.get(m));
			
			} else {
				qxCAT = met99Datos.qxCATM.get(met99Datos.edadRealTit.get(m));
			}
			if(met99Datos.selPHT) {
				if ("M".equals(met99Datos.sexoTitular)) {
					qxPHT = met99Datos.qxPHH.get(met99Datos.edadRealTit.get(m));
				} else {
					qxPHT = met99Datos.qxPHM.get(met99Datos.edadRealTit.get(m));
				}
			} else {
				qxPHT = 0.0;
			}
			if ("M".equals(met99Datos.sexoConyuge)) {
				qxBCAC = met99Datos.qxCATH.get(met99Datos.edadCon.get(m));
			} else {
				qxBCAC = met99Datos.qxCATM.get(met99Datos.edadCon.get(m));
			}
			if (met99Datos.optSumaAP == 1) {
				facTipoAP = met99Datos.facTipo1AP;
			} else {
				facTipoAP = met99Datos.facTipo2AP;
			}
			if ("M".equals(met99Datos.sexoTitular)) {
				qxEG = met99Datos.qxEGH.get(met99Datos.edadRealTit.get(m));
			} else {
				qxEG = met99Datos.qxEGM.get(met99Datos.edadRealTit.get(m));
			}
			if ("M".equals(met99Datos.sexoTitular)) {
				qxCR = met99Datos.qxCRH.get(met99Datos.edadRealTit.get(m));
			} else {
				qxCR = met99Datos.qxCRM.get(met99Datos.edadRealTit.get(m));
			}

			// Reset each month because the PFT code below rebuilds the cumulative net premium from
			// month 1 on every pass.
			sumaPC = 0.0;

			// Calcular COI titular
            valTemp = met99Datos.sumaBAS * met99Datos.qxBAS.get(met99Datos.edadCalTit.get(m)) * facSel;

            // The BAS cost combines the selected rate at calculation age with the epVida loading.
            // PT20 scales the loading by 1 - FacX. For example, sumaBAS 100000 with a cost of 200
            // from the rate and 50 from the loading, facMort 1 and Vp 0.95 gives 237.50.
            if (met99Datos.productoSeleccionado.equals("PT20")) {
				valTemp += met99Datos.sumaBAS*(1 - met99Datos.FacX.get(met99Datos.edadCalTit.get(m)))*met99Datos.epVida/1000.0;
            } else {
				valTemp += met99Datos.sumaBAS * met99Datos.epVida/1000.0;
            }
			valTemp = genSubs.Redondea(valTemp*facMort*Vp, 2);
			met99Datos.coiBAS.add(valTemp);

			// Factores de cancelación de cobertura
			facCanCAT = 0.0;
			facCanBCAC = 0.0;
			facCanPHT = 0.0;
			if (met99Datos.edadRealTit.get(m) > edadCanCAT) {
				facCanCAT = 1.0;
			}
			if (met99Datos.edadCon.get(m) > edadCanBCAC) {
				facCanBCAC = 1.0;
			}
			if (met99Datos.edadRealTit.get(m) > edadCanPHT) {
				facCanPHT = 1.0;
			}
			// Accumulators for beneficiary premiums are cleared each month before the loop adds
			// those that have reached cancellation.
			primaAPcomp = 0.0;
			primaBCACcomp = 0.0;
			primaEGcomp = 0.0;
			primaCRcomp = 0.0;
			primaPHXcomp = 0.0;
			primaGFcomp = 0.0;
			facCanBCAC = 0.0;
			facCanEG = 0.0;
			facCanCR = 0.0;
			facCanPHX = 0.0;
			facCanAP = 0.0;
			facCanGF = 0.0;
			// Acumular primas de los beneficios compensados que ya alcanzaron su edad de cancelación
			for (int i=0; i<met99Datos.numComp; i++) {
				if(m == 181)
				   valTemp = 0.0;
				// The test uses >=, so the month a beneficiary reaches the limit already counts.
				// BCAC compares against edadCanBCAC, the titular table's BCAC row; the other
				// coverages use their comp rows.
				if (met99Datos.edadComp[i].get(m) >= edadCanBCAC) {
						primaBCACcomp += met99Datos.lstPrimaBCAC.get(i);
						facCanBCAC = 1.0;
				}
			
				edadCanTmp = met99Datos.edadCan.get(genSubs.IndiceCob("EGcomp"));
				if (met99Datos.edadComp[i].get(m) >= edadCanTmp) {
					primaEGcomp += met99Datos.lstPrimaEG.get(i);
					facCanEG = 1.0;
				}
			
				edadCanTmp = met99Datos.edadCan.get(genSubs.IndiceCob("CRcomp"));
				if (met99Datos.edadComp[i].get(m) >= edadCanTmp) {
					primaCRcomp += met99Datos.lstPrimaCR.get(i);
					facCanCR = 1.0;
				}
			
				edadCanTmp = met99Datos.edadCan.get(genSubs.IndiceCob("PHX"));
				if (met99Datos.edadComp[i].get(m) >= edadCanTmp) {
					primaPHXcomp += met99Datos.lstPrimaPHX.get(i);
					facCanPHX = 1.0;
				}

				edadCanTmp = met99Datos.edadCan.get(genSubs.IndiceCob("APcomp"));
				if (met99Datos.edadComp[i].get(m) >= edadCanTmp) {
					primaAPcomp += met99Datos.lstPrimaAP.get(i);
					facCanAP = 1.0;
				}

				edadCanTmp = met99Datos.edadCan.get(genSubs.IndiceCob("GFcomp"));
				if (met99Datos.edadComp[i].get(m) >= edadCanTmp) {
					primaGFcomp += met99Datos.lstPrimaGF.get(i);
					facCanGF = 1.0;
				}
			
			} 

			// At or past the BIT cancellation age the sum drops to 0. Before that, cancelled
			// beneficiary premiums are removed: sumaBIT 500 with 40 of cancelled EG premium gives
			// 460. Beneficiary BAC premiums are never removed.
			indiceCob = genSubs.IndiceCob("BIT");
			edadCanBIT = met99Datos.edadCan.get(indiceCob);
			if (met99Datos.edadRealTit.get(m) >= edadCanBIT) {
				sumaBITcoi = 0.0;
			} else {
				if (met99Datos.selBIT) {
				    sumaBITcoi = met99Datos.sumaBIT;
					// Calcular el COI de BIT con cancelación de coberturas compensadas
					sumaBITcoi -= primaPHXcomp*facCanPHX;
					// Each subtraction is gated by its flag, so a premium reduces the BIT sum only
					// once its coverage has been cancelled for at least one beneficiary.
					sumaBITcoi -= primaAPcomp*facCanAP;
					sumaBITcoi -= primaEGcomp*facCanEG;
					sumaBITcoi -= primaCRcomp*facCanCR;
					sumaBITcoi -= primaBCACcomp*facCanBCAC;
					sumaBITcoi -= primaGFcomp*facCanGF;
				} else {
					sumaBITcoi = 0.0;
				}
			}
			if (!met99Datos.selBIT)
				sumaBITcoi = 0.0;
			met99Datos.lstSumaBit.add(sumaBITcoi);

			valTemp = 0.0;
			indiceCob = genSubs.IndiceCob("BIT");
			// PT20 uses the real age. Maestro20 uses the calculation age and, for issue ages up to
			// 55, an annuity factor by policy year. Other products use the real age, shifted three
			// years lower for non-"M" titulars. Every case is then multiplied by epInvalidez,
			// facMort and Vp.
			if (met99Datos.edadRealTit.get(m) < met99Datos.edadCan.get(indiceCob)) {
				if (met99Datos.productoSeleccionado.equals("PT20")) {
					valTemp = sumaBITcoi*met99Datos.qxBIT.get(met99Datos.edadRealTit.get(m));
				} else if (met99Datos.productoSeleccionado.equals("Maestro20")) {	
			       	// Reserva de BIT con factor de anualidad por año de póliza
				   	if (met99Datos.edadCalculoTitular <= 55) {
					   // facInv is indexed by policy year minus one, so year 1 reads element 0.
					   facAnualidadInv = met99Datos.facInv.get(met99Datos.ano.get(m)-1);
					   // Un factor en cero se toma como 1
					   if (facAnualidadInv == 0.0)
						   facAnualidadInv = 1.0;
				   	} else {
				   	   facAnualidadInv = 1.0;			   		   	
				   	}
				   	valTemp = sumaBITcoi * met99Datos.qxBIT.get(met99Datos.edadCalTit.get(m)) * facAnualidadInv;


				} else {
				   if ("M".equals(met99Datos.sexoTitular)) { 
					   valTemp = sumaBITcoi * met99Datos.qxBIT.get(met99Datos.edadRealTit.get(m));
				   } else {	
					   valTemp = sumaBITcoi * met99Datos.qxBIT.get(met99Datos.edadRealTit.get(m)-3);
				   }	
				}	
     
			    valTemp = valTemp * met99Datos.epInvalidez * facMort * Vp;
				valTemp = genSubs.Redondea(valTemp, 2);
			}
			met99Datos.coiBIT.add(valTemp);

			valTemp = 0.0;
			indiceCob = genSubs.IndiceCob("CII");
			// The three-year age shift for non-"M" titulars applies here too, except for PT20.
			if (met99Datos.edadRealTit.get(m) < met99Datos.edadCan.get(indiceCob)) {
				if (met99Datos.productoSeleccionado.equals("PT20")) {
					valTemp = met99Datos.sumaCII * met99Datos.qxCII.get(met99Datos.edadRealTit.get(m))*  met99Datos.epInvalidez;
				} else {	
		    	   if ("M".equals(met99Datos.sexoTitular)) {
					   valTemp = met99Datos.sumaCII * met99Datos.qxCII.get(met99Datos.edadRealTit.get(m))*  met99Datos.epInvalidez;
				   } else {	
			           valTemp = met99Datos.sumaCII * met99Datos.qxCII.get(met99Datos.edadRealTit.get(m)-3)* met99Datos.epInvalidez;
				   }   
				} 
				valTemp = genSubs.Redondea(valTemp*facMort*Vp, 2);
			}
			met99Datos.coiCII.add(valTemp);

			valTemp = 0.0;
			indiceCob = genSubs.IndiceCob("CMA");
			if (met99Datos.edadRealTit.get(m) < met99Datos.edadCan.get(indiceCob)) {
				// CMA and TIBA use the accident extra multiplier and stop once the titular reaches
				// the cancellation age.
				valTemp = met99Datos.sumaCMA * met99Datos.qxCMA.get(met99Datos.edadRealTit.get(m))* met99Datos.epAccidentes;
				valTemp = genSubs.Redondea(valTemp*facMort*Vp, 2);
			}
			met99Datos.coiCMA.add(valTemp);

			valTemp = 0.0;
			indiceCob = genSubs.IndiceCob("TIBA");
			if (met99Datos.edadRealTit.get(m) < met99Datos.edadCan.get(indiceCob)) {
				valTemp = met99Datos.sumaTIBA * met99Datos.qxTIBA.get(met99Datos.edadRealTit.get(m))* met99Datos.epAccidentes;
				valTemp = genSubs.Redondea(valTemp*facMort*Vp, 2);
			}
			met99Datos.coiTIBA.add(valTemp);

			valTemp = 0.0;
			indiceCob = genSubs.IndiceCob("CAT");
			if (met99Datos.edadRealTit.get(m) < met99Datos.edadCan.get(indiceCob)) {
				// Uses the rate chosen above from the titular's sex.
				valTemp = met99Datos.sumaCAT*qxCAT*facMort*Vp;
				valTemp = genSubs.Redondea(valTemp, 2);
			}
			met99Datos.coiCAT.add(valTemp);

			indiceCob = genSubs.IndiceCob("GFA");
			if (met99Datos.edadRealTit.get(m) < met99Datos.edadCan.get(indiceCob)) {
				// Same structure as the BAS cost, with the GFA sum: the selected rate at
				// calculation age plus the epVida loading per thousand.
				valTemp = met99Datos.sumaGFA*(met99Datos.qxBAS.get(met99Datos.edadCalTit.get(m))*facSel + met99Datos.epVida/1000.0);
				valTemp = genSubs.Redondea(valTemp*facMort*Vp, 2);
			} else {
				valTemp = 0.0;
			}
			met99Datos.coiGFA.add(valTemp);
			
			// No cancellation check applies; the rate plus epVida is scaled per thousand after the
			// addition, and then facMort and Vp are applied.
			valTemp = met99Datos.sumaGE*(met99Datos.qxGE.get(met99Datos.edadCalTit.get(m))*facSel + met99Datos.epVida)/1000.0*facMort*Vp;
			valTemp = genSubs.Redondea(valTemp, 2);
			met99Datos.coiGE.add(valTemp);

			valTemp = 0.0;
			indiceCob = genSubs.IndiceCob("AP");
			if (met99Datos.edadRealTit.get(m) < met99Datos.edadCan.get(indiceCob)) {
				// The AP cost does not depend on age; it is the same amount every month until
				// cancellation.
				valTemp = met99Datos.sumaAP * met99Datos.facMorbAP * met99Datos.facMortAP * facTipoAP*Vp;
				valTemp = genSubs.Redondea(valTemp, 2);
			}
			met99Datos.coiAP.add(valTemp);

			indiceCob = genSubs.IndiceCob("EG");
			// For EG, CR and PHT the cut-off compares the policy year ano with the table's edadCan
			// entry, not the titular's age.
			if (met99Datos.ano.get(m) > met99Datos.edadCan.get(indiceCob)) {
				met99Datos.coiEG.add(0.0);
			} else {
				valTemp = met99Datos.sumaEG*qxEG*facMort*Vp;
				valTemp = genSubs.Redondea(valTemp, 2);
				met99Datos.coiEG.add(valTemp);
			}

			indiceCob = genSubs.IndiceCob("CR");
			if(met99Datos.ano.get(m) > met99Datos.edadCan.get(indiceCob)) {
				met99Datos.coiCR.add(0.0);
			} else {
				valTemp = met99Datos.sumaCR*qxCR*facMort*Vp;
				valTemp = genSubs.Redondea(valTemp, 2);
				met99Datos.coiCR.add(valTemp);
			}

			indiceCob = genSubs.IndiceCob("PHT");
			if(met99Datos.selPHT) {
			   if(met99Datos.ano.get(m) > met99Datos.edadCan.get(indiceCob)) {
				   met99Datos.coiPHT.add(0.0);
			   } else {
				   // The PHT cost includes a constant multiplier of 5 on the fixed sum.
				   valTemp = met99Datos.sumaPHT*qxPHT*facMort*Vp*5;
				   valTemp = genSubs.Redondea(valTemp, 2);
				   met99Datos.coiPHT.add(valTemp);
			   }
			} else {
				met99Datos.coiPHT.add(0.0);
			}
			indiceCob = genSubs.IndiceCob("BACY");	
			if (met99Datos.edadCon.get(m) < met99Datos.edadCan.get(indiceCob)) {
				// BACY uses the base mortality table at the spouse's age with the selection
				// factor.
				valTemp = met99Datos.sumaBACY*met99Datos.qxBAS.get(met99Datos.edadCon.get(m))*facSel*facMort*Vp;
				valTemp = genSubs.Redondea(valTemp, 2);
			} else {
				valTemp = 0.0;
			}
			met99Datos.coiBACY.add(valTemp);

			// Only Met99 stops GFC at the spouse's cancellation age and applies facSel; other
			// products charge it every month without either.
			if (met99Datos.productoSeleccionado.equals("Met99")) {
				indiceCob = genSubs.IndiceCob("GFC");	
				if (met99Datos.edadCon.get(m) < met99Datos.edadCan.get(indiceCob)) {
					valTemp = met99Datos.sumaGFC*met99Datos.qxBAS.get(met99Datos.edadCon.get(m))*facSel*facMort*Vp;
				} else {
				   valTemp = 0.0;
				}
			} else {
			   valTemp = met99Datos.sumaGFC*met99Datos.qxBAS.get(met99Datos.edadCon.get(m))*facMort*Vp;
			}	
			valTemp = genSubs.Redondea(valTemp, 2);
			met99Datos.coiGFC.add(valTemp);
			
			valTemp = 0.0;
			indiceCob = genSubs.IndiceCob("BCAC");	
			if(met99Datos.edadCon.get(m) < met99Datos.edadCan.get(indiceCob)) {
				valTemp = met99Datos.sumaBCAC*qxBCAC*facMort*Vp;
				valTemp = genSubs.Redondea(valTemp, 2);
			}
			met99Datos.coiBCAC.add(valTemp);

			// GFH has no cancellation check; its cost is 0 whenever qxGFH was set to 0 above.
			valTemp = met99Datos.sumaGFH*qxGFH*facMort*Vp;
			valTemp = genSubs.Redondea(valTemp, 2);
			met99Datos.coiGFH.add(valTemp);

			// CPMN: sólo en los dos primeros meses, no aplica a PT20
			if (met99Datos.productoSeleccionado.equals("PT20")) {
				met99Datos.CPMN.add(0.0);
			}
			else if (m <= 2) {
				// The sum is capped at 500000 before the monthly share of the rate: 1/12 for
				// Maestro20 and 30/365 for other products. The result is rounded to 6 decimals.
				valTemp = Integer.min(met99Datos.sumaBAS,500000) * 1.0;
				if ("Maestro20".equals(met99Datos.productoSeleccionado)) {
				   valTemp = valTemp * (1.0/12.0) * met99Datos.qxBAS.get(met99Datos.edadCalTit.get(m));	
				} else {
				   valTemp = valTemp * (30.0/365.0) * met99Datos.qxBAS.get(met99Datos.edadCalTit.get(m));
				}   
				valTemp = genSubs.Redondea(valTemp, 6);				
				met99Datos.CPMN.add(valTemp);
			} else {
				met99Datos.CPMN.add(0.0);
			}
			
			// CPMA: sólo en el primer mes, no aplica a Met99 ni a Maestro20
			if (m == 1) {
			   // For products other than Met99 and Maestro20, month 1 is charged facCPMA entry 30
			   // times the sum capped at 200000, per thousand.
			   if (!met99Datos.productoSeleccionado.equals("Met99") && !met99Datos.productoSeleccionado.equals("Maestro20"))  {
			      if (met99Datos.productoSeleccionado.equals("Maestro20"))  { 
				     met99Datos.CPMA.add(met99Datos.facCPMA.get(30)*(Integer.min(met99Datos.sumaBAS,200000))/1000.0);
			      } else {
				     met99Datos.CPMA.add(met99Datos.facCPMA.get(30)*(Integer.min(met99Datos.sumaBAS,200000))/1000.0);
			      }
			   } else {
				   met99Datos.CPMA.add(0.0);
			   }
			} else {
				met99Datos.CPMA.add(0.0);
			}

			// PFT-Prima de Fin de Temporal, no aplica a PT20
			if (met99Datos.productoSeleccionado.equals("PT20")) {
				met99Datos.PFT.add(0.0);
			} else if (met99Datos.productoSeleccionado.equals("Maestro20")) {
				// PFT applies only when ftpSel is 1. It is based on the cumulative PC minus PPE
				// from month 1 to m; for example, three months at 200 - 20 give 540 before the
				// rate is applied.
				if(met99Datos.ftpSel == 1) {
					for (int i=1; i<=m; i++) {
				        sumaPC += (met99Datos.PC.get(i) - met99Datos.PPE.get(i));
					}
					// En Maestro20 la PFT se aplica después del año 5
					if(met99Datos.ano.get(m)> 5) {
						// Maestro20 charges PFT only from year 6 on, while the other branch
						// charges it only in years 1 to 5.
						valTemp = sumaPC*met99Datos.qxBAS.get(met99Datos.edadCalTit.get(m))*facSel;
						valTemp = (valTemp + (sumaPC*met99Datos.epVida/1000.0))*facMort*Vp;
						valTemp = genSubs.Redondea(valTemp, 2);
						met99Datos.PFT.add(valTemp);
					} else {
						met99Datos.PFT.add(0.0);
					}
				} else {
					met99Datos.PFT.add(0.0);
				}
			} else {
				if(met99Datos.ftpSel == 1) {
					for (int i=1; i<=m; i++) {
				        sumaPC += (met99Datos.PC.get(i) - met99Datos.PPE.get(i));
					}
					if(met99Datos.ano.get(m)<= 5) {
						valTemp = sumaPC*met99Datos.qxBAS.get(met99Datos.edadCalTit.get(m))*facSel;
						valTemp = (valTemp + sumaPC*met99Datos.epVida/1000.0)*facMort*Vp;
						valTemp = genSubs.Redondea(valTemp, 2);
						met99Datos.PFT.add(valTemp);
					} else {
						met99Datos.PFT.add(0.0);				
					}
				} else {
					met99Datos.PFT.add(0.0);
				}
			}
		}
	}
	
	/**
	 * Builds one list per beneficiary, with a placeholder at index 0. Here years 3 and later all
	 * use facSel3. The base table is read at the beneficiary's attained age until the BACcomp
	 * cancellation age.
	 */
	private void CalculaCoiBACcomp() {
		for (int indexComp=0; indexComp<met99Datos.numComp; indexComp++) {
			met99Datos.lstCoiBAC[indexComp] = new ArrayList<> ();
			met99Datos.lstCoiBAC[indexComp].add(0.0);
			for (int m=1; m<=met99Datos.mesesPry; m++) {
				if (met99Datos.ano.get(m) == 1) {
					facSel = met99Datos.facSel1;
				} else if (met99Datos.ano.get(m) == 2) {
					facSel = met99Datos.facSel2;
				} else {
					facSel = met99Datos.facSel3;
				}
				Integer edadAlcanzada = met99Datos.edadComp[indexComp].get(m);
				Double qxBAC = met99Datos.qxBAS.get(edadAlcanzada);
				indiceCob = genSubs.IndiceCob("BACcomp");
				if (edadAlcanzada < met99Datos.edadCan.get(indiceCob)) {
					valTemp = met99Datos.lstSumaBAC.get(indexComp)*qxBAC*facSel*facMort*Vp;
					valTemp = genSubs.Redondea(valTemp, 2);
				} else {
					valTemp = 0.0;
				}
				met99Datos.lstCoiBAC[indexComp].add(valTemp);
			}
		}
	}
	
	/**
	 * The rate follows each beneficiary's sex at attained age and overwrites the shared qxCAT; the
	 * cancellation index is looked up once per beneficiary.
	 */
	private void CalculaCoiBCACcomp() {
		for (int indexComp=0; indexComp<met99Datos.numComp; indexComp++) {
			met99Datos.lstCoiBCAC[indexComp] = new ArrayList<> ();
			met99Datos.lstCoiBCAC[indexComp].add(0.0);
			indiceCob = genSubs.IndiceCob("BCACcomp");	
			for (int m=1; m<=met99Datos.mesesPry; m++) {
				Integer edadAlcanzada = met99Datos.edadComp[indexComp].get(m);
				if ("M".equals(met99Datos.lstSexoComp.get(indexComp))) {
					qxCAT = met99Datos.qxCATH.get(edadAlcanzada);
				} else {
					qxCAT = met99Datos.qxCATM.get(edadAlcanzada);
				}
				valTemp = 0.0;
				if (edadAlcanzada < met99Datos.edadCan.get(indiceCob)) {
					valTemp = met99Datos.lstSumaBCAC.get(indexComp)*qxCAT*facMort*Vp;
					valTemp = genSubs.Redondea(valTemp, 2);
				} 
				met99Datos.lstCoiBCAC[indexComp].add(valTemp);
			}
		}
	}
	
	/**
	 * The factor type follows the beneficiary's own AP option, so each beneficiary's monthly cost
	 * is constant until its cancellation age.
	 */
	private void CalculaCoiAPcomp() {
		for (int indexComp=0; indexComp<met99Datos.numComp; indexComp++) {
			met99Datos.lstCoiAP[indexComp] = new ArrayList<> ();
			met99Datos.lstCoiAP[indexComp].add(0.0);
			if (met99Datos.lstOptSumaAP.get(indexComp) == 1) {
				facTipoAP = met99Datos.facTipo1AP;
			} else {
				facTipoAP = met99Datos.facTipo2AP;
			}
			indiceCob = genSubs.IndiceCob("APcomp");	
			for (int m=1; m<=met99Datos.mesesPry; m++) {
				valTemp = 0.0;
				if (met99Datos.edadComp[indexComp].get(m) < met99Datos.edadCan.get(indiceCob)) {
					valTemp = met99Datos.lstSumaAP.get(indexComp)*met99Datos.facMorbAP*met99Datos.facMortAP*facTipoAP*Vp;
					valTemp = genSubs.Redondea(valTemp, 2);
				}
				met99Datos.lstCoiAP[indexComp].add(valTemp);
			}
		}
	}
	
	/**
	 * Uses the GF table at attained age with the year-based selection factor, which is capped at
	 * facSel3 as in BAC.
	 */
	private void CalculaCoiGFcomp() {
	    
		for (int indexComp=0; indexComp<met99Datos.numComp; indexComp++) {
			met99Datos.lstCoiGF[indexComp] = new ArrayList<> ();
			met99Datos.lstCoiGF[indexComp].add(0.0);
			for (int m=1; m<=met99Datos.mesesPry; m++) {
				if(m == 229) {
			       valTemp = 0.0;
				}
				Integer edadAlcanzada = met99Datos.edadComp[indexComp].get(m);
				if (met99Datos.ano.get(m) == 1) {
					facSel = met99Datos.facSel1;
				} else if (met99Datos.ano.get(m) == 2) {
					facSel = met99Datos.facSel2;
				} else {
					facSel = met99Datos.facSel3;
				}
				indiceCob = genSubs.IndiceCob("GFcomp");	
				if(edadAlcanzada < met99Datos.edadCan.get(indiceCob)) {
					valTemp = met99Datos.lstSumaGF.get(indexComp)*met99Datos.qxGF.get(edadAlcanzada);
					valTemp = valTemp*facMort*facSel*Vp;
					valTemp = genSubs.Redondea(valTemp, 2);
				} else {
					valTemp = 0.0;
				}
				met99Datos.lstCoiGF[indexComp].add(valTemp);
			}
		}
	}

	/**
	 * Cancellation compares the policy year with the titular "EG" row, and the rate follows the
	 * beneficiary's sex and age.
	 */
	private void CalculaCoiEGcomp() {
		for (int indexComp=0; indexComp<met99Datos.numComp; indexComp++) {
			met99Datos.lstCoiEG[indexComp] = new ArrayList<> ();
			met99Datos.lstCoiEG[indexComp].add(0.0);
			for (int m=1; m<=met99Datos.mesesPry; m++) {
				Integer edadAlcanzada = met99Datos.edadComp[indexComp].get(m);
				if ("M".equals(met99Datos.lstSexoComp.get(indexComp))) {
					qxEG = met99Datos.qxEGH.get(edadAlcanzada);
				} else {
					qxEG = met99Datos.qxEGM.get(edadAlcanzada);
				}

				indiceCob = genSubs.IndiceCob("EG");	
				if(met99Datos.ano.get(m) > met99Datos.edadCan.get(indiceCob)) {
					met99Datos.lstCoiEG[indexComp].add(0.0);
				} else {

					valTemp = met99Datos.lstSumaEG.get(indexComp)*qxEG;
					valTemp = valTemp*facMort*Vp;
					valTemp = genSubs.Redondea(valTemp, 2);
					met99Datos.lstCoiEG[indexComp].add(valTemp);
				}
			}
		}
	}
	
	/**
	 * Same pattern as EG, using the "CR" row and the beneficiary's CR sum.
	 */
	private void CalculaCoiCRcomp() {
		for (int indexComp=0; indexComp<met99Datos.numComp; indexComp++) {
			met99Datos.lstCoiCR[indexComp] = new ArrayList<> ();
			met99Datos.lstCoiCR[indexComp].add(0.0);
			for (int m=1; m<=met99Datos.mesesPry; m++) {
				Integer edadAlcanzada = met99Datos.edadComp[indexComp].get(m);
				if ("M".equals(met99Datos.lstSexoComp.get(indexComp))) {
					qxCR = met99Datos.qxCRH.get(edadAlcanzada);
				} else {
					qxCR = met99Datos.qxCRM.get(edadAlcanzada);
				}
				indiceCob = genSubs.IndiceCob("CR");	
				if(met99Datos.ano.get(m) > met99Datos.edadCan.get(indiceCob)) {
					met99Datos.lstCoiCR[indexComp].add(0.0);
				} else {
					valTemp = met99Datos.lstSumaCR.get(indexComp)*qxCR;
					valTemp = valTemp*facMort*Vp;
					valTemp = genSubs.Redondea(valTemp, 2);
					met99Datos.lstCoiCR[indexComp].add(valTemp);
				}
			}
		}
	}
	
	/**
	 * Same year-based cut-off, with the constant 5 multiplier also used for the titular PHT.
	 */
	private void CalculaCoiPHXcomp() {
		for (int indexComp=0; indexComp<met99Datos.numComp; indexComp++) {
			met99Datos.lstCoiPHX[indexComp] = new ArrayList<> ();
			met99Datos.lstCoiPHX[indexComp].add(0.0);
			for (int m=1; m<=met99Datos.mesesPry; m++) {
				Integer edadAlcanzada = met99Datos.edadComp[indexComp].get(m);
				if ("M".equals(met99Datos.lstSexoComp.get(indexComp))) {
					qxPHX = met99Datos.qxPHH.get(edadAlcanzada);
				} else {
					qxPHX = met99Datos.qxPHM.get(edadAlcanzada);
				}
				indiceCob = genSubs.IndiceCob("PHX");	
				if(met99Datos.ano.get(m) > met99Datos.edadCan.get(indiceCob)) {
					met99Datos.lstCoiPHX[indexComp].add(0.0);
				} else {
					valTemp = met99Datos.lstSumaPHX.get(indexComp)*qxPHX*facMort*Vp*5;
					valTemp = genSubs.Redondea(valTemp, 2);
					met99Datos.lstCoiPHX[indexComp].add(valTemp);
				}
			}
		}
	}
	
	/**
	 * Sums each coverage over all beneficiaries month by month. The comp COI methods must have run
	 * first, and with numComp 0 every total is 0.
	 */
	private void CalculaCoiCoberturaComp() {
		met99Datos.lstCoiBACtot.clear();
		met99Datos.lstCoiBCACtot.clear();
		met99Datos.lstCoiAPtot.clear();
		met99Datos.lstCoiGFtot.clear();
		met99Datos.lstCoiEGtot.clear();
		met99Datos.lstCoiCRtot.clear();
		met99Datos.lstCoiPHXtot.clear();
		
		met99Datos.lstCoiBACtot.add(0.0);
		met99Datos.lstCoiBCACtot.add(0.0);
		met99Datos.lstCoiAPtot.add(0.0);
		met99Datos.lstCoiGFtot.add(0.0);
		met99Datos.lstCoiEGtot.add(0.0);
		met99Datos.lstCoiCRtot.add(0.0);
		met99Datos.lstCoiPHXtot.add(0.0);

		for (int m=1; m<=met99Datos.mesesPry; m++) {
			valTemp = 0.0;
			for (int i=0; i<met99Datos.numComp; i++) {
					valTemp += met99Datos.lstCoiAP[i].get(m);	
			}
			met99Datos.lstCoiAPtot.add(valTemp);	
		}
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			valTemp = 0.0;
			for (int i=0; i<met99Datos.numComp; i++) {
					valTemp += met99Datos.lstCoiBAC[i].get(m);	
			}
			met99Datos.lstCoiBACtot.add(valTemp);	
		}
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			valTemp = 0.0;
			for (int i=0; i<met99Datos.numComp; i++) {
					valTemp += met99Datos.lstCoiBCAC[i].get(m);	
			}	
			met99Datos.lstCoiBCACtot.add(valTemp);						
		}
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			valTemp = 0.0;
			for (int i=0; i<met99Datos.numComp; i++) {
	    			valTemp += met99Datos.lstCoiGF[i].get(m);						
			}
			met99Datos.lstCoiGFtot.add(valTemp);
		}
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			valTemp = 0.0;
			for (int i=0; i<met99Datos.numComp; i++) {
	    			valTemp = valTemp + met99Datos.lstCoiEG[i].get(m);						
			}
			met99Datos.lstCoiEGtot.add(valTemp);
		}
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			valTemp = 0.0;
			for (int i=0; i<met99Datos.numComp; i++) {
	    			valTemp = valTemp + met99Datos.lstCoiCR[i].get(m);						
			}
			met99Datos.lstCoiCRtot.add(valTemp);
		}
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			valTemp = 0.0;
			for (int i=0; i<met99Datos.numComp; i++) {
	    			valTemp = valTemp + met99Datos.lstCoiPHX[i].get(m);						
			}
			met99Datos.lstCoiPHXtot.add(valTemp);
		}
	}
    // Calcular el acumulado del COI individual
	private void CalculaCoiTotal() {
		// Adds every titular COI vector to the beneficiary totals; the per-beneficiary lists are
		// counted only through those totals.
		for(int i=1;i<=met99Datos.mesesPry; i++) {
			valTemp = met99Datos.coiBAS.get(i) + met99Datos.coiBIT.get(i);
			valTemp += (met99Datos.coiCII.get(i) + met99Datos.coiCMA.get(i));
			valTemp += (met99Datos.coiTIBA.get(i) + met99Datos.coiCAT.get(i));
			valTemp += (met99Datos.coiGFA.get(i) + met99Datos.coiGE.get(i));
			valTemp += (met99Datos.coiAP.get(i) + met99Datos.coiEG.get(i));
			valTemp += met99Datos.coiCR.get(i);
			valTemp += met99Datos.coiPHT.get(i);
			valTemp += (met99Datos.coiBACY.get(i) + met99Datos.coiGFC.get(i));
			valTemp += (met99Datos.coiBCAC.get(i) + met99Datos.coiGFH.get(i));
			valTemp += (met99Datos.lstCoiBACtot.get(i));
			valTemp += (met99Datos.lstCoiBCACtot.get(i));
			valTemp += (met99Datos.lstCoiAPtot.get(i));
			valTemp += (met99Datos.lstCoiGFtot.get(i));
			valTemp += (met99Datos.lstCoiEGtot.get(i));
			valTemp += (met99Datos.lstCoiCRtot.get(i));
			valTemp += (met99Datos.lstCoiPHXtot.get(i));
			met99Datos.COI.add(valTemp);
		}
	}
	
	private void CalculaReservaFondo() {
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			// Month 1 starts from zero: SOB less COI, CPMN and CPMA, and less PFT except for
			// Maestro20.
			if (m == 1) {
				valTemp = met99Datos.SOB.get(m)-met99Datos.COI.get(m)-met99Datos.CPMN.get(m);
				if (met99Datos.productoSeleccionado.equals("Maestro20")) {		
				   valTemp = valTemp - met99Datos.CPMA.get(m);
				} else {
				   valTemp = valTemp - met99Datos.PFT.get(m) - met99Datos.CPMA.get(m);
				}
				valTemp = genSubs.Redondea(valTemp,2);
				met99Datos.RVA.add(valTemp);
				met99Datos.Fondo.add(met99Datos.SOBprimaExc.get(m));
			} else {
				if ("Maestro20".equals(met99Datos.productoSeleccionado)) {
					// Maestro20 always grows the previous reserve at the technical rate. Other
					// products use the projection rate while the reserve is positive, and the
					// technical rate otherwise. For example, 1000 at 0.005 a month grows to 1005
					// before this month's SOB and charges.
					valTemp = met99Datos.RVA.get(m-1)*(1.0+met99Datos.tasaTecMensual);
					valTemp = valTemp + met99Datos.SOB.get(m)- met99Datos.COI.get(m)-met99Datos.CPMN.get(m);
					valTemp = valTemp - met99Datos.PFT.get(m)-met99Datos.CPMA.get(m);
				} else {
				   if (met99Datos.RVA.get(m-1) > 0.0) {
					   valTemp = met99Datos.RVA.get(m-1)*(1.0+met99Datos.tasaPryMensual);
				   } else {
					   valTemp = met99Datos.RVA.get(m-1)*(1.0+met99Datos.tasaTecMensual);
				   }	
				   valTemp = valTemp + met99Datos.SOB.get(m)-met99Datos.COI.get(m)-met99Datos.CPMN.get(m);
				   valTemp = valTemp - met99Datos.PFT.get(m)-met99Datos.CPMA.get(m);
				}			
				valTemp = genSubs.Redondea(valTemp,2);
				met99Datos.RVA.add(valTemp);
				// The fund grows at the projection rate only and receives the net excluded
				// premium, separate from the reserve.
				valTemp = met99Datos.Fondo.get(m-1)*(1+met99Datos.tasaPryMensual);
                valTemp += met99Datos.SOBprimaExc.get(m);
				valTemp = genSubs.Redondea(valTemp,2);
				met99Datos.Fondo.add(valTemp);
			}
			// The cash value is the reserve floored at 0, so a negative reserve shows as no cash
			// value.
			if(met99Datos.RVA.get(m) < 0) {
				met99Datos.valorEfectivo.add(0.0);
			} else {
				met99Datos.valorEfectivo.add(met99Datos.RVA.get(m));
			}
		}
	}
	
	/**
	 * Returns a month-indexed list with a placeholder at index 0. The coverage row is looked up
	 * only when the coverage is selected. Every id uses the same >= test against its cancellation
	 * age.
	 */
	private List CalculaPPE(String idCob, Boolean selCob, Double primaCob, List<Integer> lstEdad) {
		List<Double> PPE = new ArrayList<> ();
		PPE.add( 0.0);
	    Integer indexCob;
	    if(selCob) {
	       indexCob = genSubs.IndiceCob(idCob);
	    } else {
	       indexCob = 0;
	    }
	    for (int m=1; m<=met99Datos.mesesPry; m++) {
			// Validar si la cobertura se canceló por edad de cancelación
			Boolean cancelaCob = false;
			if(selCob) {
				
				if(idCob.equals(("EG")) ||  idCob.equals(("CR")) || idCob.equals(("EGcomp")) || idCob.equals(("CRcomp"))) {
					if(lstEdad.get(m) >= met99Datos.edadCan.get(indexCob)) {
						cancelaCob = true;
					} else {
						cancelaCob = false;
					} 
				} else {
					if(lstEdad.get(m) >= met99Datos.edadCan.get(indexCob)) {
						cancelaCob = true;
					} else {
						cancelaCob = false;
					}
				}

				// Si la cobertura se canceló, su prima pasa a PPE
				if(cancelaCob) {
					// After cancellation the premium is excluded in month 1 of each year for
					// annual payment, or as premium/12 each month otherwise: 120 gives 10 a month.
					if ( "Anual".equals(met99Datos.formaPago)) {
						if (met99Datos.mes.get(m) == 1) { 
						   PPE.add(primaCob);
						} else {
					       PPE.add(0.0);
						}
					} else {
						PPE.add(genSubs.Redondea((primaCob/12.0),2));
					}
				} else {
					PPE.add(0.0);
				}
			} else {
			   PPE.add(0.0);
			}
		}
	    return (PPE);
	}
	
	/**
	 * Adds the excluded premiums of all beneficiaries into one vector, starting from zeros. "BCAC"
	 * and "AP" re-fetch their row; the other ids use the row of the id passed in. An id with no
	 * case adds nothing, so the vector stays all zeros.
	 */
	private List CalculaPPEcomp(String idCob) {
	    Integer indexCob = genSubs.IndiceCob(idCob);
		List<Double> PPE = new ArrayList<> ();
		PPE.add( 0.0);
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			PPE.add( 0.0);
		} 
		// PPE acumulado
	    for (int i=0; i<met99Datos.numComp; i++) {
			for (int m=1; m<=met99Datos.mesesPry; m++) {
				Double valorTemp;
				switch (idCob) {
    	    	case "BCAC":
    			    // Calcular beneficio conyugal por accidente
    	    		indexCob = genSubs.IndiceCob("BCAC");
			        if (met99Datos.edadComp[i].get(m) >= met99Datos.edadCan.get(indexCob)) {
			        	valorTemp = PPE.get(m);
	            	    if ("Anual".equals(met99Datos.formaPago)) {
	                        if (met99Datos.mes.get(m) == 1) { 
		                        valorTemp += met99Datos.lstPrimaBCAC.get(i);
	    	                } else {
			                    valorTemp += 0.0;
				            }
				        } else {
					        // Two beneficiaries past cancellation with premiums of 60 and 120 on a
					        // monthly mode add 5 + 10 = 15 to the same month.
					        valorTemp += genSubs.Redondea((met99Datos.lstPrimaBCAC.get(i)/12.0),2);
			            }
			            PPE.set(m, valorTemp);
			        } 
    		        break;
    	    	case "AP":
    	            indexCob = genSubs.IndiceCob("AP");
			        if (met99Datos.edadComp[i].get(m) >= met99Datos.edadCan.get(indexCob)) {
	                    valorTemp = PPE.get(m);
		    	        if ("Anual".equals(met99Datos.formaPago)) {
	        		        if (met99Datos.mes.get(m) == 1) { 
						        valorTemp += met99Datos.lstPrimaAP.get(i);
	        		        } else {
				            	valorTemp += 0.0;
			    	        }
				        } else {
					        valorTemp += genSubs.Redondea((met99Datos.lstPrimaAP.get(i)/12.0),2);
						}
		                PPE.set(m, valorTemp);    
	    	   	    } 
    			    break;
    	    	case "EG":
			        if (met99Datos.edadComp[i].get(m) >= met99Datos.edadCan.get(indexCob)) {
	                    valorTemp = PPE.get(m);
			            if ("Anual".equals(met99Datos.formaPago)) {
                            if (met99Datos.mes.get(m) == 1) { 
		                        valorTemp += met99Datos.lstPrimaEG.get(i);
				            } else {
					            valorTemp += 0.0;
						    }
	        			} else {
				            valorTemp += genSubs.Redondea((met99Datos.lstPrimaEG.get(i)/12.0),2);
				        }
		                PPE.set(m, valorTemp);    
	    		    } 
    			    break;
    	    	case "CR":
    	        	if (met99Datos.edadComp[i].get(m) >= met99Datos.edadCan.get(indexCob)) {
	                    valorTemp = PPE.get(m);
			            if ("Anual".equals(met99Datos.formaPago)) {
                            if (met99Datos.mes.get(m) == 1) { 
		                        valorTemp += met99Datos.lstPrimaCR.get(i);
				            } else {
					            valorTemp += 0.0;
						    }
	        			} else {
				            valorTemp += genSubs.Redondea((met99Datos.lstPrimaCR.get(i)/12.0),2);
				        }
		                PPE.set(m, valorTemp);    
	    		    } 
    			    break;
    	    	case "PHX":
			        if (met99Datos.edadComp[i].get(m) >= met99Datos.edadCan.get(indexCob)) {
	                    valorTemp = PPE.get(m);
			            if ("Anual".equals(met99Datos.formaPago)) {
                            if (met99Datos.mes.get(m) == 1) { 
		                        valorTemp += met99Datos.lstPrimaPHX.get(i);
				            } else {
					            valorTemp += 0.0;
						    }
	        			} else {
				            valorTemp += genSubs.Redondea((met99Datos.lstPrimaPHX.get(i)/12.0),2);
				        }
		                PPE.set(m, valorTemp);    
	    		    } 
    			    break;
    	    	case "GFcomp":
			        if (met99Datos.edadComp[i].get(m) >= met99Datos.edadCan.get(indexCob)) {
	                    valorTemp = PPE.get(m);
			            if ("Anual".equals(met99Datos.formaPago)) {
                            if (met99Datos.mes.get(m) == 1) { 
		                        valorTemp += met99Datos.lstPrimaGF.get(i);
				            } else {
					            valorTemp += 0.0;
						    }
	        			} else {
				            valorTemp += genSubs.Redondea((met99Datos.lstPrimaGF.get(i)/12.0),2);
				        }
		                PPE.set(m, valorTemp);    
	    		    } 
    			    break;
    			case "BACcomp":
    				if (met99Datos.edadComp[i].get(m) >= met99Datos.edadCan.get(indexCob)) {
    		           valorTemp = PPE.get(m);
				       if ("Anual".equals(met99Datos.formaPago)) {
                           if (met99Datos.mes.get(m) == 1) { 
	                           valorTemp += met99Datos.lstPrimaBAC.get(i);
	    		           } else {
			                   valorTemp += 0.0;
					       }
		    		   } else {
		    			   valorTemp += genSubs.Redondea((met99Datos.lstPrimaBAC.get(i)/12.0),2);
					   }		    		
		    		   PPE.set(m, valorTemp);    
			        } 
			       break;								
				}
			}
		}

		return (PPE);
	}
	
	private void CalculaPPEbitComp() {
		for (int m=1; m<=met99Datos.mesesPry; m++) {
			// While the titular is below the BIT cancellation age, each beneficiary excluded
			// premium also removes BIT's share of it. For example, 10 with tarBIT 2 and
			// epInvalidez 1.1 adds 0.22 to PPEbit.
			if (met99Datos.edadRealTit.get(m) < met99Datos.edadCan.get(genSubs.IndiceCob("BIT"))) {     
			    if (met99Datos.PPEegComp.get(m) > 0.0) {
				    valTemp = met99Datos.PPEbit.get(m);
                    valTemp = valTemp + met99Datos.PPEegComp.get(m)*(met99Datos.tarBIT*met99Datos.epInvalidez)/100.0;
				    met99Datos.PPEbit.set(m, valTemp);
			    }
			    if (met99Datos.PPEcrComp.get(m) > 0.0) {
				    valTemp = met99Datos.PPEbit.get(m);
                    valTemp = valTemp + met99Datos.PPEcrComp.get(m)*(met99Datos.tarBIT*met99Datos.epInvalidez)/100.0;
				    met99Datos.PPEbit.set(m, valTemp);
			    }
			    if (met99Datos.PPEapComp.get(m) > 0.0) {
				    valTemp = met99Datos.PPEbit.get(m);
                    valTemp = valTemp + met99Datos.PPEapComp.get(m)*(met99Datos.tarBIT*met99Datos.epInvalidez)/100.0;
				    met99Datos.PPEbit.set(m, valTemp);
			    }
			    if (met99Datos.PPEphxComp.get(m) > 0.0) {
				    valTemp = met99Datos.PPEbit.get(m);
                    valTemp = valTemp + met99Datos.PPEphxComp.get(m)*(met99Datos.tarBIT*met99Datos.epInvalidez)/100.0;
				    met99Datos.PPEbit.set(m, valTemp);
			    }
			    if (met99Datos.PPEgfComp.get(m) > 0.0) {
				    valTemp = met99Datos.PPEbit.get(m);
                    valTemp = valTemp + met99Datos.PPEgfComp.get(m)*(met99Datos.tarBIT*met99Datos.epInvalidez)/100.0;
				    met99Datos.PPEbit.set(m, valTemp);
			    }
			    if (met99Datos.PPEbcacComp.get(m) > 0.0) {
				    valTemp = met99Datos.PPEbit.get(m);
                    valTemp = valTemp + met99Datos.PPEbcacComp.get(m)*(met99Datos.tarBIT*met99Datos.epInvalidez)/100.0;
				    met99Datos.PPEbit.set(m, valTemp);
			    }
		    }
		}	
	}
	
	/**
	 * Clears every projection vector and gives each a placeholder, so each Proyecta call rebuilds
	 * its data. Without the clears, month m would no longer sit at index m after the first run.
	 * Beneficiary vectors and arrays are replaced inside their own methods instead.
	 */
	private void InicializaVectores() {
		met99Datos.mes.clear(); 
		met99Datos.ano.clear(); 
		met99Datos.edadCalTit.clear(); 
		met99Datos.edadRealTit.clear(); 
		met99Datos.edadCon.clear(); 
		met99Datos.PC.clear(); 
		met99Datos.PPEbit.clear(); 
		met99Datos.PPEcii.clear(); 
		met99Datos.PPEcma.clear(); 
		met99Datos.PPEtiba.clear(); 
		met99Datos.PPEcat.clear(); 
		met99Datos.PPEgfa.clear();
		met99Datos.PPEgfc.clear();
		met99Datos.PPEgfComp.clear();
		met99Datos.PPEbacComp.clear();
		met99Datos.PPEbacy.clear();
		met99Datos.PPEge.clear(); 
		met99Datos.PPEap.clear(); 
		met99Datos.PPEeg.clear(); 
		met99Datos.PPEcr.clear(); 
		met99Datos.PPEpht.clear(); 
		met99Datos.PPEbcac.clear(); 
		met99Datos.PPEexc.clear();
		met99Datos.GADQexc.clear(); 
	    met99Datos.SOBprimaExc.clear();
		met99Datos.PPE.clear(); 
		met99Datos.GADQ.clear(); 
		met99Datos.GADM.clear(); 
		met99Datos.SOB.clear(); 
		met99Datos.RVA.clear(); 
		met99Datos.valorEfectivo.clear();
		met99Datos.Fondo.clear(); 
		met99Datos.coiBAS.clear(); 
		met99Datos.coiGFA.clear();
		met99Datos.coiGE.clear();
		met99Datos.coiBACY.clear();
		met99Datos.coiBAC.clear();
		met99Datos.coiGFC.clear();
		met99Datos.coiCMA.clear(); 
		met99Datos.coiTIBA.clear(); 
		met99Datos.coiCII.clear(); 
		met99Datos.coiBIT.clear(); 
		met99Datos.coiGFH.clear();
		met99Datos.coiCAT.clear(); 
		met99Datos.coiBCAC.clear(); 
		met99Datos.coiAP.clear(); 
		met99Datos.coiEG.clear(); 
		met99Datos.coiCR.clear(); 
		met99Datos.coiPHT.clear(); 
		met99Datos.CPMA.clear(); 
		met99Datos.CPMN.clear(); 
		met99Datos.PFT.clear(); 
		met99Datos.COI.clear(); 
	    met99Datos.lstSumaBit.clear(); 

	    lstEdadCanAP.clear();
	    lstEdadCanBCAC.clear();
	    
	    // Se agrega un primer elemento para hacer coincidir el mes con la posición del vector
	    met99Datos.mes.add(0); 
		// The placeholder makes position m hold month m, which every loop from 1 to mesesPry
		// relies on.
		met99Datos.ano.add(0); 
		met99Datos.edadCalTit.add(0); 
		met99Datos.edadRealTit.add(0); 
		met99Datos.edadCon.add(0); 
		met99Datos.PC.add(0.0); 
		met99Datos.PPEbit.add(0.0); 
		met99Datos.PPEcii.add(0.0); 
		met99Datos.PPEcma.add(0.0); 
		met99Datos.PPEtiba.add(0.0); 
		met99Datos.PPEcat.add(0.0); 
		met99Datos.PPEgfa.add(0.0); 
		met99Datos.PPEgfc.add(0.0); 
		met99Datos.PPEgfComp.add(0.0);
		met99Datos.PPEbacComp.add(0.0);
		met99Datos.PPEbacy.add(0.0); 
		met99Datos.PPEge.add(0.0); 
		met99Datos.PPEap.add(0.0); 
		met99Datos.PPEeg.add(0.0); 
		met99Datos.PPEcr.add(0.0); 
		met99Datos.PPEpht.add(0.0); 
		met99Datos.PPEbcac.add(0.0); 
		met99Datos.PPEexc.add(0.0); 
		met99Datos.GADQexc.add(0.0); 
	    met99Datos.SOBprimaExc.add(0.0);
		met99Datos.PPE.add(0.0); 
		met99Datos.GADQ.add(0.0); 
		met99Datos.GADM.add(0.0); 
		met99Datos.SOB.add(0.0); 
		met99Datos.RVA.add(0.0); 
		met99Datos.valorEfectivo.add(0.0); 
		met99Datos.Fondo.add(0.0); 
		met99Datos.coiBAS.add(0.0); 
		met99Datos.coiGFA.add(0.0);
		met99Datos.coiGE.add(0.0);
		met99Datos.coiBACY.add(0.0);
		met99Datos.coiBAC.add(0.0);
		met99Datos.coiGFC.add(0.0);
		met99Datos.coiCMA.add(0.0); 
		met99Datos.coiTIBA.add(0.0); 
		met99Datos.coiCII.add(0.0); 
		met99Datos.coiBIT.add(0.0); 
		met99Datos.coiGFH.add(0.0);
		met99Datos.coiCAT.add(0.0); 
		met99Datos.coiBCAC.add(0.0); 
		met99Datos.coiAP.add(0.0); 
		met99Datos.coiEG.add(0.0); 
		met99Datos.coiCR.add(0.0); 
		met99Datos.coiPHT.add(0.0); 
		met99Datos.CPMA.add(0.0); 
		met99Datos.CPMN.add(0.0); 
		met99Datos.PFT.add(0.0); 
		met99Datos.COI.add(0.0);
	    met99Datos.lstSumaBit.add(0.0); 
	}	
	
}
