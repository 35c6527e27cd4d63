/*
 * Validates and clamps insured ages and insured sums for a quote held in the shared Met99Datos
 * singleton, writing corrected values back into it and reporting changes through
 * GenSubs.MuestraMensaje. Each Suma* method looks up its coverage's index with genSubs.IndiceCob,
 * then checks the sum against the per-index sumaMin and sumaMax lists and against sumaBAS, and
 * some also against 35% of sumaBAS or a combined limit. Rider checks read sumaBAS as it stands
 * when they run, so they follow whatever SumaBAS has already clamped. Pairs such as BACY/GFC and
 * BAC/GF companion read each other's sums, so their results depend on call order. Methods that
 * take indexComp work on one entry of parallel per-companion lists.
 */
package teltalin;

public class Met99Reglas {
	/**
	 * Eager singleton created when the class loads; the private constructor stops other instances,
	 * so every caller shares the fields below.
	 */
	private static Met99Reglas met99Reglas = new Met99Reglas();

	private Met99Reglas() {
	}

	public static Met99Reglas getInstance() {
		return met99Reglas;
	}

	/**
	 * indiceCob is overwritten by almost every method with the index of the coverage it is
	 * checking, so its value between calls only reflects the last method run; sumaModificada is
	 * shared too, and most rider methods reset it to false before use.
	 */
	Integer i, indiceCob;
	/**
	 * Lower floor for the adjusted calculation age, applied only to the Met99 and PT20 products.
	 */
	Integer edadMinima = 10;
	Boolean sumaModificada = false;

	/**
	 * Static references to the shared data and helper singletons, resolved when this class loads;
	 * every method reads and writes met99Datos directly instead of taking parameters.
	 */
	private static Met99Datos met99Datos = Met99Datos.getInstance();
	private static GenSubs genSubs = GenSubs.getInstance();

	// Calcula edad para el cálculo
	// de la cobertura Básico
	public void EdadCalculoTitular() {
		indiceCob = genSubs.IndiceCob("BAS");
		// The BAS index is also stored in met99Datos so other code can reuse it without another
		// lookup.
		met99Datos.indexBas = indiceCob;
		// Real age outside the inclusive BAS range gives calculation age 0; for example, with a
		// range of 18..70, age 75 yields 0 and age 70 goes on to the adjustment.
		if (met99Datos.edadRealTitular > met99Datos.edadMax.get(indiceCob)
				|| met99Datos.edadRealTitular < met99Datos.edadMin.get(indiceCob)) {
			met99Datos.edadCalculoTitular = 0;
		} else {
			DeterminaEdadCalculoTitular();
		}
	}

	// Ajusta la edad de cálculo según producto, sexo y hábito de fumar
	public void DeterminaEdadCalculoTitular() {
		// productoSeleccionado, sexoTitular and fumaTitular must be non-null, because equals is
		// called on them. Offsets are: Met99 male non-smoker -2, male smoker 0, female smoker -3,
		// female other -5; PT20 uses -1, 0, -3, -4. Males count as non-smokers only on "N" and
		// females as smokers only on "S", so any other value falls to the opposite branch in each
		// case.
		if (met99Datos.productoSeleccionado.equals("Met99")) {
			if (met99Datos.sexoTitular.equals("M")) {
				if (met99Datos.fumaTitular.equals("N")) {
					met99Datos.edadCalculoTitular = met99Datos.edadRealTitular - 2;
				} else {
					met99Datos.edadCalculoTitular = met99Datos.edadRealTitular;
				}
			} else {
				if (met99Datos.fumaTitular.equals("S")) {
					met99Datos.edadCalculoTitular = met99Datos.edadRealTitular - 3;
				} else {
					met99Datos.edadCalculoTitular = met99Datos.edadRealTitular - 5;
				}
			}
			// Floor after the offset: a Met99 female non-smoker aged 12 gets 12 - 5 = 7, which is
			// raised to 10.
			if (met99Datos.edadCalculoTitular < edadMinima) {
				met99Datos.edadCalculoTitular = edadMinima;
			}
		} else if (met99Datos.productoSeleccionado.equals("PT20")) {
			if (met99Datos.sexoTitular.equals("M")) {
				if (met99Datos.fumaTitular.equals("N")) {
					met99Datos.edadCalculoTitular = met99Datos.edadRealTitular - 1;
				} else {
					met99Datos.edadCalculoTitular = met99Datos.edadRealTitular;
				}
			} else {
				if (met99Datos.fumaTitular.equals("S")) {
					met99Datos.edadCalculoTitular = met99Datos.edadRealTitular - 3;
				} else {
					met99Datos.edadCalculoTitular = met99Datos.edadRealTitular - 4;
				}
			}
			if (met99Datos.edadCalculoTitular < edadMinima) {
				met99Datos.edadCalculoTitular = edadMinima;
			}
		} else {
			// Any other product uses the real age with no offset and no floor.
			met99Datos.edadCalculoTitular = met99Datos.edadRealTitular;
		}
	}

	// Validaciones de Suma BAS
	public void SumaBAS() {
		Integer sumaFallecimiento = 0;

		indiceCob = genSubs.IndiceCob("BAS");
		// Raising to the minimum comes first, so the caps below act on the already raised value.
		if (met99Datos.sumaBAS < met99Datos.sumaMin
				.get(indiceCob)) {
			met99Datos.sumaBAS = met99Datos.sumaMin
					.get(indiceCob);
			genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00ednima", "sumaBAS");
		}
		// Ages 71 to 80 inclusive are capped at 400000, with no message shown.
		if ((met99Datos.edadRealTitular > 70) && (met99Datos.edadRealTitular < 81) && (met99Datos.sumaBAS > 400000)) {
			met99Datos.sumaBAS = 400000;
		}

		// Aplicar validaciones de Suma Limitada por ocupación
		if (met99Datos.sumaLimitada == true) {
			// The death-benefit total BAS + GFA + GE must not exceed impSumaLimitada; BAS absorbs
			// the whole excess. Example: limit 1,000,000, GFA 200,000, GE 100,000, BAS 900,000
			// gives a total of 1,200,000, so BAS becomes 700,000.
			sumaFallecimiento = met99Datos.sumaBAS
					+ met99Datos.sumaGFA
					+ met99Datos.sumaGE;
			if (sumaFallecimiento > met99Datos.impSumaLimitada) {
				met99Datos.sumaBAS = met99Datos.impSumaLimitada
						- (met99Datos.sumaGFA
								+ met99Datos.sumaGE);
				genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00e1xima por ocupaci\u00f3n", "sumaBAS");
			}
		} // If sumaLimitada
	}

	// Rutina para validar la Suma
	// asegurada de CII
	public void SumaCII() {
		// A negative sum skips every check and is left unchanged.
		if (met99Datos.sumaCII >= 0) {
			indiceCob = genSubs.IndiceCob("CII");
			// Else-if order: a sum raised to the minimum is not then compared with sumaBAS, so
			// with minimum 50,000 and BAS 40,000, a CII of 30,000 ends at 50,000, above BAS.
			if (met99Datos.sumaCII < met99Datos.sumaMin
					.get(indiceCob)) {
				met99Datos.sumaCII = met99Datos.sumaMin
						.get(indiceCob);
				genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00ednima", "sumaCII");
			} else if (met99Datos.sumaCII > met99Datos.sumaBAS) {
				met99Datos.sumaCII = met99Datos.sumaBAS;
				genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00e1xima", "sumaCII");
			}
		}
	}

	// Rutina para validar la Suma
	// asegurada de CMA
	public void SumaCMA() {
		// Same rule as SumaCII: minimum first, otherwise capped at sumaBAS; negative values are
		// untouched.
		if (met99Datos.sumaCMA >= 0) {
			indiceCob = genSubs.IndiceCob("CMA");
			if (met99Datos.sumaCMA < met99Datos.sumaMin
					.get(indiceCob)) {
				met99Datos.sumaCMA = met99Datos.sumaMin
						.get(indiceCob);
				genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00ednima", "sumaCMA");
			} else if (met99Datos.sumaCMA > met99Datos.sumaBAS) {
				met99Datos.sumaCMA = met99Datos.sumaBAS;
				genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00e1xima", "sumaCMA");
			}
		}
	}

	// Rutina para validar la Suma
	// asegurada de TIBA
	public void SumaTIBA() {
		if (met99Datos.sumaTIBA >= 0) {
			indiceCob = genSubs.IndiceCob("TIBA");
			if (met99Datos.sumaTIBA < met99Datos.sumaMin
					.get(indiceCob)) {
				met99Datos.sumaTIBA = met99Datos.sumaMin
						.get(indiceCob);
				genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00ednima", "sumaTIBA");
			} // sumaTIBA menor a mínima
			else if (met99Datos.sumaTIBA > met99Datos.sumaBAS) {
				met99Datos.sumaTIBA = met99Datos.sumaBAS;
				if (met99Datos.productoSeleccionado.equals("Maestro20")) {
					if (met99Datos.sumaTIBA > met99Datos.sumaMax.get(indiceCob)) {
						met99Datos.sumaTIBA = met99Datos.sumaMax.get(indiceCob);
						genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00e1xima", "sumaTIBA");
					}
				} else {
					genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00e1xima", "sumaTIBA");
				}
			} // sumaTIBA > sumaBAS
			else {
				// Within the minimum and BAS, only Maestro20 still gets the sumaMax cap; other
				// products have no maximum check here.
				if (met99Datos.productoSeleccionado.equals("Maestro20")) {
					if (met99Datos.sumaTIBA > met99Datos.sumaMax.get(indiceCob)) {
						met99Datos.sumaTIBA = met99Datos.sumaMax.get(indiceCob);
						genSubs.MuestraMensaje("Se cambia suma asegurada a suma m\u00e1xima", "sumaTIBA");
					}
				}
			}
		}
	}

	// Rutina para validar la Suma
	// asegurada de CAT
	public void SumaCAT() {
		if (met99Datos.sumaCAT >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("CAT");
			// Unlike CII, the in-range branch applies the BAS cap and the sumaMax cap in sequence,
			// so the result is min(BAS, max). Example: BAS 300,000, max 200,000, CAT 500,000 goes
			// to 300,000 and then to 200,000, with one message.
			if (met99Datos.sumaCAT < met99Datos.sumaMin.get(indiceCob)) { // Menor a minima
				met99Datos.sumaCAT = met99Datos.sumaMin.get(indiceCob);
				sumaModificada = true;
			} // Menor a minima
			else {
				if (met99Datos.sumaCAT > met99Datos.sumaBAS) { // Mayor a suma basica
					met99Datos.sumaCAT = met99Datos.sumaBAS;
					sumaModificada = true;
				} // Mayor a suma basica
				if (met99Datos.sumaCAT > met99Datos.sumaMax.get(indiceCob)) // Mayor a máxima
				{
					met99Datos.sumaCAT = met99Datos.sumaMax.get(indiceCob);
					sumaModificada = true;
				} // Mayor a máxima
			}
			if(sumaModificada) genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaCAT");	
		}
	}

	// Rutina para validar la Suma
	// asegurada de GFA
	public void SumaGFA() {
		Integer sumaFallecimiento = 0;
		Boolean sumaGFAmodificada = false;

		if (met99Datos.sumaGFA >= 0) {
			indiceCob = genSubs.IndiceCob("GFA");
			// 35% of BAS is rounded half up by adding .5 before the int cast: BAS 100,002 gives
			// 35000.7 + .5 = 35001.2, which becomes 35001.
			if (met99Datos.sumaGFA > (int)((met99Datos.sumaBAS * 0.35)+.5)) { // GFA mayor a 35% basico
				met99Datos.sumaGFA = (int)((met99Datos.sumaBAS * 0.35)+.5);
				sumaGFAmodificada = true;
			} // sumaGFA > sumaBAS * 0.35

			// The minimum is applied after the 35% cap, so a low BAS can leave GFA above 35% of
			// it; the maximum cap follows.
			if (met99Datos.sumaGFA < met99Datos.sumaMin
					.get(indiceCob)) { // Menor a minima
				met99Datos.sumaGFA = met99Datos.sumaMin
						.get(indiceCob);
				sumaGFAmodificada = true;
			}
			if (met99Datos.sumaGFA > met99Datos.sumaMax
					.get(indiceCob)) {
				met99Datos.sumaGFA = met99Datos.sumaMax
						.get(indiceCob);
				sumaGFAmodificada = true;
			}
			// ¿Validar con Suma Limitada?
			if (met99Datos.sumaLimitada == true) {
				sumaFallecimiento = met99Datos.sumaBAS
						+ met99Datos.sumaGFA
						+ met99Datos.sumaGE;
				if (sumaFallecimiento > met99Datos.impSumaLimitada) {
					// En dado caso de exceder la suma limitada se modifican las
					// sumas para alcanzar este límite.
					met99Datos.sumaGFA = met99Datos.impSumaLimitada
							- (met99Datos.sumaBAS
									+ met99Datos.sumaGE);
					if (met99Datos.sumaGFA < 0) {
						met99Datos.sumaGFA = 0;
					} // sumaGFA < 0
					if (met99Datos.sumaGFA < met99Datos.sumaMin
							.get(indiceCob)) {
						met99Datos.sumaGFA = 0;
					} // sumaGFA < sumaMin
					if (met99Datos.sumaGFA > (int)((met99Datos.sumaBAS * 0.35)+.5)) { // GFA mayor a 35% basico
						met99Datos.sumaGFA = (int)((met99Datos.sumaBAS * 0.35)+.5);
					} // sumaGFA > sumaBAS * 0.35
				}
			}

			if(sumaGFAmodificada) genSubs.MuestraMensaje("Se cambia suma asegurada", "sumaGFA");
		} // sumaGFA >= 0
	}

	// Rutina para validar la Suma
	// asegurada de GE
	public void SumaGE() {
		Integer sumaFallecimiento = 0;
		if (met99Datos.sumaGE >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("GE");
			// GE is raised to the minimum, otherwise capped at sumaBAS; there is no sumaMax check.
			if (met99Datos.sumaGE < met99Datos.sumaMin
					.get(indiceCob)) {
				met99Datos.sumaGE = met99Datos.sumaMin
						.get(indiceCob);
				sumaModificada = true;
			} // Menor a minima
			else {
				if (met99Datos.sumaGE > met99Datos.sumaBAS) { // Mayor a suma basica
					met99Datos.sumaGE = met99Datos.sumaBAS;
					sumaModificada = true;
				} // Mayor a suma basica
			}
			// ¿Validar con Suma Limitada?
			if (met99Datos.sumaLimitada) {
				sumaFallecimiento = met99Datos.sumaBAS
						+ met99Datos.sumaGFA
						+ met99Datos.sumaGE;
				if (sumaFallecimiento > met99Datos.impSumaLimitada) {
					// En dado caso de exceder la suma limitada se modifican las
					// sumas para alcanzar este límite.
					met99Datos.sumaGE = met99Datos.impSumaLimitada
							- (met99Datos.sumaBAS
									+ met99Datos.sumaGFA);
					if (met99Datos.sumaGE < 0) {
						met99Datos.sumaGE = 0;
					} // sumaGE < 0
					if (met99Datos.sumaGE < met99Datos.sumaMin
							.get(indiceCob)) {
						met99Datos.sumaGE = 0;
					} // sumaGE < sumaMin
				}
			}
			// The message needs both a minimum or BAS adjustment and selGE; reductions from the
			// limited sum alone show nothing.
			if ((sumaModificada) && met99Datos.selGE) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaGE");
			}
		} // met99Datos.sumaGE >= 0
	}

	// Rutina para validar la Suma
	// asegurada de EG
	public void SumaEG() {
		if (met99Datos.sumaEG >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("EG");
			// Only one branch applies per call, and the max check runs only when the sum is at or
			// below BAS. With max 100,000, BAS 150,000 and EG 200,000, the sum ends at 150,000; a
			// second call would then bring it to 100,000.
			if (met99Datos.sumaEG < met99Datos.sumaMin.get(indiceCob)) {
				met99Datos.sumaEG = met99Datos.sumaMin.get(indiceCob);
				sumaModificada = true;
			} // sumaEG < sumaMin
			else if (met99Datos.sumaEG > met99Datos.sumaBAS) {
				met99Datos.sumaEG = met99Datos.sumaBAS;
				sumaModificada = true;
			} // sumaEG > sumaBasica
			else if (met99Datos.sumaEG > met99Datos.sumaMax.get(indiceCob)) {
				met99Datos.sumaEG = met99Datos.sumaMax.get(indiceCob);
				sumaModificada = true;
			}
			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaEG");
			}
		} // met99Datos.sumaEG >= 0
	}

	// Rutina para validar la Suma
	// asegurada de CR
	public void SumaCR() {

		if (met99Datos.sumaCR >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("CR");
			// Same single-branch chain as SumaEG: minimum, else BAS, else maximum, so a sum above
			// BAS can stay above sumaMax after one call.
			if (met99Datos.sumaCR < met99Datos.sumaMin.get(indiceCob)) {
				met99Datos.sumaCR = met99Datos.sumaMin.get(indiceCob);
				sumaModificada = true;
			} // sumaCR < sumaMin
			else if (met99Datos.sumaCR > met99Datos.sumaBAS) {
				met99Datos.sumaCR = met99Datos.sumaBAS;
				sumaModificada = true;
			} // sumaCR > sumaBasica
			else if (met99Datos.sumaCR > met99Datos.sumaMax.get(indiceCob)) {
				met99Datos.sumaCR = met99Datos.sumaMax.get(indiceCob);
				sumaModificada = true;
			}

			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaCR");
			}
		} // met99Datos.sumaCR >= 0

	}

	// Rutina para validar la Suma
	// asegurada de BACY
	public void SumaBACY() {

		if (met99Datos.sumaBACY >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("BACY");
			// GF inicia
			if (met99Datos.selGFC) {
				if (met99Datos.sumaBACY == 0) {
					met99Datos.sumaBACY = met99Datos.sumaMin
							.get(genSubs.IndiceCob("BACY"));
				} // GF Inicia && (BAC = 0)

				if (met99Datos.sumaBACY > met99Datos.sumaMax
						.get(genSubs.IndiceCob("BACY"))) {
					met99Datos.sumaBACY = met99Datos.sumaMax
							.get(genSubs.IndiceCob("BACY"));
				} // GFC inicia && (BAC > Maxima)

				if (met99Datos.sumaBACY > met99Datos.sumaBAS) {
					met99Datos.sumaBACY = met99Datos.sumaBAS;
				} // GFC inicia && (BAC > Basica)

				// BACY + GFC must fit within sumaBAS, and BACY takes the reduction: BAS 300,000,
				// GFC 100,000, BACY 250,000 gives BACY 200,000. SumaGFC applies the same total
				// rule by reducing GFC, so whichever runs last absorbs the excess.
				if ((met99Datos.sumaBACY
						+ met99Datos.sumaGFC) > met99Datos.sumaBAS) {
					met99Datos.sumaBACY = met99Datos.sumaBAS
							- met99Datos.sumaGFC;
					sumaModificada = true;
				} // GFC inicia && (BAC + GFC > Basica)
			} // GFC inicia
			else {
				// Without GFC: raised to the minimum, or else capped by sumaMax and then by
				// sumaBAS.
				if (met99Datos.sumaBACY < met99Datos.sumaMin
						.get(indiceCob)) {
					met99Datos.sumaBACY = met99Datos.sumaMin
							.get(indiceCob);
					sumaModificada = true;
				} // sumaBACY < sumaMin
				else {
					if (met99Datos.sumaBACY > met99Datos.sumaMax
							.get(indiceCob)) {
						met99Datos.sumaBACY = met99Datos.sumaMax
								.get(indiceCob);
						sumaModificada = true;
					} // sumaBACY > sumaMax
					if (met99Datos.sumaBACY > met99Datos.sumaBAS) {
						met99Datos.sumaBACY = met99Datos.sumaBAS;
						sumaModificada = true;
					} // sumaBACY > sumaBasica
				}
			}

			// Cónyuge mayor de 70 años: suma limitada a 400000
			if (met99Datos.edadRealConyuge > 70) {
				if (met99Datos.sumaBACY > 400000) {
					met99Datos.sumaBACY = 400000;
				}
			}

			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaBACY");
			}
		} // met99Datos.sumaBACY >= 0

	}

	// Rutina para validar la Suma
	// asegurada de GF c/c
	public void SumaGFC() {

		if (met99Datos.sumaGFC >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("GFC");
			if (met99Datos.selBACY) {
				// With BACY selected, a zero or below-minimum GFC goes to the minimum without a
				// message. Otherwise it is capped at the smaller of 35% of BAS and sumaMax: BAS
				// 200,000 and max 100,000 give a cap of 70,000.
				if (met99Datos.sumaGFC == 0 || met99Datos.sumaGFC < met99Datos.sumaMin.get(genSubs.IndiceCob("GFC"))) {
					met99Datos.sumaGFC = met99Datos.sumaMin
							.get(genSubs.IndiceCob("GFC"));
				} else {
					if (met99Datos.sumaGFC > Integer.min((int)((met99Datos.sumaBAS * 0.35)+.5),
							met99Datos.sumaMax.get(genSubs.IndiceCob("GFC")))) {
						met99Datos.sumaGFC = Integer.min((int)((met99Datos.sumaBAS * 0.35)+.5),
								met99Datos.sumaMax.get(genSubs.IndiceCob("GFC")));
					} // sumaGFC > menor de (35%, sumaMax)
				} // sumaGFC >= sumaMin
				// Mirrors the check in SumaBACY, but here GFC is reduced to sumaBAS - sumaBACY.
				if ((met99Datos.sumaBACY
						+ met99Datos.sumaGFC) > met99Datos.sumaBAS) {
					met99Datos.sumaGFC = met99Datos.sumaBAS
							- met99Datos.sumaBACY;
					sumaModificada = true;
				} // sumaBACY + sumaGFC > sumaBAS
			} // selBACY
			else {
				// Without BACY: raised to the minimum, or else capped by sumaMax and then by the
				// rounded 35% of BAS.
				if (met99Datos.sumaGFC < met99Datos.sumaMin
						.get(indiceCob)) {
					met99Datos.sumaGFC = met99Datos.sumaMin
							.get(indiceCob);
					sumaModificada = true;
				} // sumaGFC < sumaMin
				else {
					if (met99Datos.sumaGFC > met99Datos.sumaMax
							.get(indiceCob)) {
						met99Datos.sumaGFC = met99Datos.sumaMax
								.get(indiceCob);
						sumaModificada = true;
					} // sumaGFC > sumaMax
					if (met99Datos.sumaGFC > ((met99Datos.sumaBAS * 0.35)+.5)) { // GFC mayor a 35% basico
						met99Datos.sumaGFC = (int)((met99Datos.sumaBAS * 0.35)+.5);
						sumaModificada = true;
					} // sumaGFC > sumaBAS * 0.35
				}
			}

			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaGFC");
			}
		} // met99Datos.sumaGFC >= 0

	}

	// Rutina para validar la Suma
	// asegurada de BCAC
	public void SumaBCAC() {

		if (met99Datos.sumaBCAC >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("BCAC");
			// Raised to the minimum, or else capped by sumaMax and then by sumaBAS, so the result
			// is at most min(max, BAS).
			if (met99Datos.sumaBCAC < met99Datos.sumaMin
					.get(indiceCob)) {
				met99Datos.sumaBCAC = met99Datos.sumaMin
						.get(indiceCob);
				sumaModificada = true;
			} // sumaBCAC < sumaMin
			else {
				if (met99Datos.sumaBCAC > met99Datos.sumaMax
						.get(indiceCob)) {
					met99Datos.sumaBCAC = met99Datos.sumaMax
							.get(indiceCob);
					sumaModificada = true;
				} // sumaBCAC > sumaMax
				if (met99Datos.sumaBCAC > met99Datos.sumaBAS) {
					met99Datos.sumaBCAC = met99Datos.sumaBAS;
					sumaModificada = true;
				} // sumaBCAC > sumaBasica
			}

			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaBCAC");
			}
		} // sumaBCAC >= 0

	}

	// Rutina para validar la Suma
	// asegurada de GFH
	public void SumaGFH() {
		Boolean sumaGFHmodificada = false;

		if (met99Datos.sumaGFH >= 0) {
			indiceCob = genSubs.IndiceCob("GFH");
			// If 35% of BAS is below the GFH minimum, no valid GFH exists, so it is zeroed with a
			// message tied to no field. Example: minimum 50,000, BAS 100,000 gives 35,000 <
			// 50,000, so GFH becomes 0.
			if ((int)((met99Datos.sumaBAS * 0.35)+.5) < met99Datos.sumaMin.get(indiceCob)) {
				met99Datos.sumaGFH = 0;
				genSubs.MuestraMensaje("Se requiere una suma b\u00e1sica mayor", null);
			} // sumaBasica * .35 < sumaMin
			else if (met99Datos.sumaGFH > Integer.min((int)((met99Datos.sumaBAS * 0.35)+.5),
					met99Datos.sumaMax.get(genSubs.IndiceCob("GFH")))) {
				met99Datos.sumaGFH = Integer.min((int)((met99Datos.sumaBAS * 0.35)+.5),
						met99Datos.sumaMax.get(genSubs.IndiceCob("GFH")));
				sumaGFHmodificada = true;
			} // sumaGFH > menor de (.35, sumaMax)
			else if (met99Datos.sumaGFH < met99Datos.sumaMin
					.get(indiceCob)) {
				met99Datos.sumaGFH = met99Datos.sumaMin
						.get(indiceCob);
				sumaGFHmodificada = true;
			} // sumaGFH < sumaMin
			else if (met99Datos.sumaGFH > met99Datos.sumaMax
					.get(indiceCob)) {
				met99Datos.sumaGFH = met99Datos.sumaMax
						.get(indiceCob);
				sumaGFHmodificada = true;
			} // sumaGFH > sumaMax

			if (sumaGFHmodificada == true) {
				genSubs.MuestraMensaje("Se cambia suma asegurada", "sumaGFH");
			}
		} // sumaGFH >= 0

	}

	// Rutina para validar la Suma
	// asegurada de BACcomp
	public void SumaBACcomp(Integer indexComp) {
		// indexComp selects one companion in parallel lists; it must be a valid index for
		// lstSumaBAC, lstSelGF, lstSumaGF and lstEdadComp, or List.get throws.
		if (met99Datos.lstSumaBAC.get(indexComp) >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("BACcomp");
			// Raised to the minimum, or else capped at sumaBAS; there is no sumaMax check.
			if (met99Datos.lstSumaBAC.get(indexComp) < met99Datos.sumaMin.get(indiceCob)) {
				met99Datos.lstSumaBAC.set(indexComp, met99Datos.sumaMin.get(indiceCob));
				sumaModificada = true;
			} else {

				if (met99Datos.lstSumaBAC.get(indexComp) > met99Datos.sumaBAS) {
					met99Datos.lstSumaBAC.set(indexComp, met99Datos.sumaBAS);
					sumaModificada = true;
				}
			}

			// When that companion has GF selected, BAC + GF must fit within BAS, and BAC is
			// reduced to BAS minus GF.
			if (met99Datos.lstSelGF.get(indexComp) == true) {
				if ((met99Datos.lstSumaGF.get(indexComp)
						+ met99Datos.lstSumaBAC.get(indexComp)) > met99Datos.sumaBAS) {
					met99Datos.lstSumaBAC.set(indexComp, met99Datos.sumaBAS - met99Datos.lstSumaGF.get(indexComp));
					sumaModificada = true;
				}
			}

			// A companion over 70 is capped at 400000, with no message.
			if (met99Datos.lstEdadComp.get(indexComp) > 70) {
				if (met99Datos.lstSumaBAC.get(indexComp) > 400000) {
					met99Datos.lstSumaBAC.set(indexComp, 400000);
				}
			}

			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaBACcomp");
			}

		}
	}

	// Rutina para validar la Suma
	// asegurada de BCA complementaria
	public void SumaBCACcomp(Integer indexComp) {

		// The flag is reset before the sign check, so a negative sum also clears it.
		sumaModificada = false;
		if (met99Datos.lstSumaBCAC.get(indexComp) >= 0) {
			indiceCob = genSubs.IndiceCob("BCACcomp");
			// Only the first matching rule applies per call: BAS, then minimum, then maximum, then
			// BCAC + GF within BAS. The GF sum is read whether or not that companion has GF
			// selected.
			if (met99Datos.lstSumaBCAC.get(indexComp) > met99Datos.sumaBAS) {
				met99Datos.lstSumaBCAC.set(indexComp, met99Datos.sumaBAS);
				sumaModificada = true;
			} else if (met99Datos.lstSumaBCAC.get(indexComp) < met99Datos.sumaMin.get(indiceCob)) {
				met99Datos.lstSumaBCAC.set(indexComp, met99Datos.sumaMin.get(indiceCob));
				sumaModificada = true;
			} else if (met99Datos.lstSumaBCAC.get(indexComp) > met99Datos.sumaMax.get(indiceCob)) {
				met99Datos.lstSumaBCAC.set(indexComp, met99Datos.sumaMax.get(indiceCob));
				sumaModificada = true;
			} else if ((met99Datos.lstSumaGF.get(indexComp) + met99Datos.lstSumaBCAC.get(indexComp)) > met99Datos.sumaBAS) {
				met99Datos.lstSumaBCAC.set(indexComp, met99Datos.sumaBAS - met99Datos.lstSumaGF.get(indexComp));
				sumaModificada = true;
			}

			if (sumaModificada) {
				genSubs.MuestraMensaje("Se cambia suma asegurada", "sumaBCA");
			}
		}
	}

	// Rutina para validar la Suma
	// asegurada de AP complementaria
	public void SumaAPcomp(Integer indexComp) {
		if (met99Datos.lstSumaAP.get(indexComp) >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("APcomp");
			// Same single-branch chain as SumaEG, applied to the companion's AP entry.
			if (met99Datos.lstSumaAP.get(indexComp) < met99Datos.sumaMin.get(indiceCob)) {
				met99Datos.lstSumaAP.set(indexComp, met99Datos.sumaMin.get(indiceCob));
				sumaModificada = true;
			} // sumaAP < sumaMin
			else if (met99Datos.lstSumaAP.get(indexComp) > met99Datos.sumaBAS) {
				met99Datos.lstSumaAP.set(indexComp, met99Datos.sumaBAS);
				sumaModificada = true;
			} // sumaAP > sumaBAS
			else if (met99Datos.lstSumaAP.get(indexComp) > met99Datos.sumaMax.get(indiceCob)) {
				met99Datos.lstSumaAP.set(indexComp, met99Datos.sumaMax.get(indiceCob));
				sumaModificada = true;
			}

			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaAPcomp");
			}
		} // lstSumaAP >= 0
	}

	// Rutina para validar la Suma
	// asegurada de GF complementaria
	public void SumaGFcomp(Integer indexComp) {

		if (met99Datos.lstSumaGF.get(indexComp) >= 0) {

			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("GFcomp");

			// Companion version of SumaGFC: with BAC selected, a zero or below-minimum GF goes to
			// the minimum without a message. Otherwise it is capped at min(sumaMax, rounded 35% of
			// BAS), and then GF is reduced so that BAC + GF fits within sumaBAS.
			if (met99Datos.lstSelBAC.get(indexComp)) {

				if (met99Datos.lstSumaGF.get(indexComp) == 0
						|| met99Datos.lstSumaGF.get(indexComp) < met99Datos.sumaMin.get(genSubs.IndiceCob("GFcomp"))) {
					met99Datos.lstSumaGF.set(indexComp, met99Datos.sumaMin.get(genSubs.IndiceCob("GFcomp")));
				} // sumaGF = 0 o menor a sumaMin
				else {
					if (met99Datos.lstSumaGF.get(indexComp) > Integer.min(met99Datos.sumaMax.get(genSubs.IndiceCob("GFcomp")),
							(int)((met99Datos.sumaBAS * 0.35)+.5))) {
						met99Datos.lstSumaGF.set(indexComp, Integer.min(met99Datos.sumaMax.get(genSubs.IndiceCob("GFcomp")),
								(int)((met99Datos.sumaBAS * 0.35)+.5)));
					}
				}
				if ((met99Datos.lstSumaBAC.get(indexComp) + met99Datos.lstSumaGF.get(indexComp)) > met99Datos.sumaBAS) {
					met99Datos.lstSumaGF.set(indexComp, met99Datos.sumaBAS - met99Datos.lstSumaBAC.get(indexComp));
					sumaModificada = true;
				}
			} // lstSelBAC
			else {
				// Without BAC: raised to the minimum, or else capped by sumaMax and then by the
				// rounded 35% of BAS.
				if (met99Datos.lstSumaGF.get(indexComp) < met99Datos.sumaMin.get(indiceCob)) {
					met99Datos.lstSumaGF.set(indexComp, met99Datos.sumaMin.get(indiceCob));
					sumaModificada = true;
				} // sumaGF < sumaMin
				else {
					if (met99Datos.lstSumaGF.get(indexComp) > met99Datos.sumaMax.get(indiceCob)) {
						met99Datos.lstSumaGF.set(indexComp, met99Datos.sumaMax.get(indiceCob));
						sumaModificada = true;
					} // sumaGF > sumaMax
					if (met99Datos.lstSumaGF.get(indexComp) > (int) ((met99Datos.sumaBAS * 0.35) + .5)) {
						met99Datos.lstSumaGF.set(indexComp, (int) ((met99Datos.sumaBAS * 0.35) + .5));
						sumaModificada = true;
					} // sumaGF > sumaBAS * 0.35

				}
			}

			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaGFC");
			}
		} // lstSumaGF >= 0

	}

	// Rutina para validar la Suma
	// asegurada de GF anterior
	public void SumaGFcompAnt(Integer indexComp) {

		Boolean sumaGFCompModificada = false;

		if (met99Datos.lstSumaGF.get(indexComp) >= 0) {
			indiceCob = genSubs.IndiceCob("GFcomp");
			// Like SumaGFH: if 35% of BAS is below the minimum, the companion's GF is zeroed.
			// Otherwise a single else-if chain applies the 35% cap, the minimum, the maximum, or
			// the GF + BAC within BAS rule, and BAC is read without checking lstSelBAC.
			if ((int)((met99Datos.sumaBAS * 0.35)+.5) < met99Datos.sumaMin.get(indiceCob)) {
				met99Datos.lstSumaGF.set(indexComp, 0);
				genSubs.MuestraMensaje("Se requiere una suma b\u00e1sica mayor", null);
			} // sumaBasica * .35 < sumaMin
			else if (met99Datos.lstSumaGF.get(indexComp) > (int)((met99Datos.sumaBAS * 0.35)+.5)) {
				met99Datos.lstSumaGF.set(indexComp, (int)((met99Datos.sumaBAS * 0.35)+.5));
				sumaGFCompModificada = true;
			} // sumaGF > sumaBAS * 0.35
			else if (met99Datos.lstSumaGF.get(indexComp) < met99Datos.sumaMin.get(indiceCob)) {
				met99Datos.lstSumaGF.set(indexComp, met99Datos.sumaMin.get(indiceCob));
				sumaGFCompModificada = true;
			} // sumaGF < sumaMin
			else if (met99Datos.lstSumaGF.get(indexComp) > met99Datos.sumaMax.get(indiceCob)) {
				met99Datos.lstSumaGF.set(indexComp, met99Datos.sumaMax.get(indiceCob));
				sumaGFCompModificada = true;
			} // sumaGF > sumaMax
			else if ((met99Datos.lstSumaGF.get(indexComp)
					+ met99Datos.lstSumaBAC.get(indexComp)) > met99Datos.sumaBAS) {
				met99Datos.lstSumaGF.set(indexComp,
						met99Datos.sumaBAS - met99Datos.lstSumaBAC.get(indexComp));
				sumaGFCompModificada = true;
			} // sumaGF + sumaBAC > sumaBAS

			if (sumaGFCompModificada == true) {
				genSubs.MuestraMensaje("Se cambia suma asegurada", "sumaGFA");
			}
		} // lstSumaGF >= 0
	}

	// Rutina para validar la Suma
	// asegurada de EG complementaria
	public void SumaEGcomp(Integer indexComp) {
		if (met99Datos.lstSumaEG.get(indexComp) >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("EGcomp");
			// Same single-branch chain as SumaEG for the companion's EG entry: minimum, else BAS,
			// else maximum.
			if (met99Datos.lstSumaEG.get(indexComp) < met99Datos.sumaMin.get(indiceCob)) { // Menor a minima
				met99Datos.lstSumaEG.set(indexComp, met99Datos.sumaMin.get(indiceCob));
				sumaModificada = true;
			} // Menor a minima
			else if (met99Datos.lstSumaEG.get(indexComp) > met99Datos.sumaBAS) { // Mayor a suma basica
				met99Datos.lstSumaEG.set(indexComp, met99Datos.sumaBAS);
				sumaModificada = true;
			} // Mayor a suma basica
			else if (met99Datos.lstSumaEG.get(indexComp) > met99Datos.sumaMax.get(indiceCob)) // Mayor a máxima
			{
				met99Datos.lstSumaEG.set(indexComp, met99Datos.sumaMax.get(indiceCob));
				sumaModificada = true;
			} // Mayor a máxima
			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaEGcomp");
			}
		} // lstSumaEG >= 0
	}

	// Rutina para validar la Suma
	// asegurada de CR complementaria
	public void SumaCRcomp(Integer indexComp) {
		if (met99Datos.lstSumaCR.get(indexComp) >= 0) {
			sumaModificada = false;
			indiceCob = genSubs.IndiceCob("CRcomp");
			// Same single-branch chain as SumaEG for the companion's CR entry.
			if (met99Datos.lstSumaCR.get(indexComp) < met99Datos.sumaMin.get(indiceCob)) { // Menor a minima
				met99Datos.lstSumaCR.set(indexComp, met99Datos.sumaMin.get(indiceCob));
				sumaModificada = true;
			} // Menor a minima
			else if (met99Datos.lstSumaCR.get(indexComp) > met99Datos.sumaBAS) { // Mayor a suma basica
				met99Datos.lstSumaCR.set(indexComp, met99Datos.sumaBAS);
				sumaModificada = true;
			} // Mayor a suma basica
			else if (met99Datos.lstSumaCR.get(indexComp) > met99Datos.sumaMax.get(indiceCob)) // Mayor a máxima
			{
				met99Datos.lstSumaCR.set(indexComp, met99Datos.sumaMax.get(indiceCob));
				sumaModificada = true;
			} // Mayor a máxima
			if (sumaModificada) {
				genSubs.MuestraMensaje("Se modific\u00f3 suma asegurada", "sumaCRcomp");
			}

		} // lstSumaCR >= 0
	}

	// Función para validar rango de edad vs edad especifica
	public Boolean RangoEdad(String idCob, Integer edad) {
		// Returns true when the age is invalid, meaning outside the coverage's inclusive range:
		// with a range of 18..65, age 66 gives true and 65 gives false. Like the other methods,
		// this overwrites the shared indiceCob.
		Boolean edadInvalida = false;
		indiceCob = genSubs.IndiceCob(idCob);
		if (edad < met99Datos.edadMin.get(indiceCob)
				|| edad > met99Datos.edadMax.get(indiceCob)) {
			edadInvalida = true;
		}
		return edadInvalida;
	}
}
