-- Base de datos del cotizador. Tablas.ConectaBD la crea en memoria (H2) con este script la primera vez.
-- Productos: Met99 (también Vida360), Maestro20 y PT20. Sumas en pesos; edades en años cumplidos.
-- Los valores (ocupaciones, reglas, descripciones, requisitos, qx, factores, tarifas generadas con fórmulas
-- simples, promotoría y agente) son valores ilustrativos que sustituyen a las tablas de la aseguradora.

-- Catálogo de ocupaciones. El renglón 0 es "No especificada".
-- EP_VIDA al millar (0 = sin extraprima); EP_INVALIDEZ y EP_ACCIDENTES en tantos (1 = sin extraprima, 9.9 = rechazo);
-- SUMA_LIMITADA: suma máxima por ocupación (0 = sin límite); AP_ACTIVADO: 1 = se permite Accidentes personales.
CREATE TABLE OCUPACIONES(ID INTEGER PRIMARY KEY, OCUPACION VARCHAR(80), DECISION VARCHAR(200),
  EP_VIDA DOUBLE PRECISION, EP_INVALIDEZ DOUBLE PRECISION, EP_ACCIDENTES DOUBLE PRECISION,
  SUMA_LIMITADA INTEGER, AP_ACTIVADO INTEGER);
INSERT INTO OCUPACIONES VALUES
 (0, 'No especificada', '', 0.0, 1.0, 1.0, 0, 1),
 (1, 'Abogado', 'Sin extraprima', 0.0, 1.0, 1.0, 0, 1),
 (2, 'Buzo profesional', 'Extraprima vida 3.0 al millar, accidentes 2.0 tantos, invalidez 1.5 tantos. Sin AP', 3.0, 1.5, 2.0, 0, 0),
 (3, 'Chofer de transporte de carga', 'Extraprima vida 2.0 al millar, accidentes 1.5 tantos', 2.0, 1.0, 1.5, 0, 1),
 (4, 'Contador', 'Sin extraprima', 0.0, 1.0, 1.0, 0, 1),
 (5, 'Guardia de seguridad', 'Extraprima vida 1.0 al millar, accidentes 1.5 tantos. Suma máxima 1,000,000', 1.0, 1.0, 1.5, 1000000, 1),
 (6, 'Médico', 'Sin extraprima', 0.0, 1.0, 1.0, 0, 1),
 (7, 'Minero', 'Extraprima vida 4.0 al millar, accidentes 1.5 tantos, invalidez RECHAZO', 4.0, 9.9, 1.5, 0, 0),
 (8, 'Piloto de pruebas', 'RECHAZO', 0.0, 1.0, 1.0, 0, 0),
 (9, 'Policía', 'Extraprima vida 2.5 al millar, accidentes RECHAZO', 2.5, 1.0, 9.9, 0, 0),
 (10, 'Profesor', 'Sin extraprima', 0.0, 1.0, 1.0, 0, 1);

-- Reglas por cobertura y producto: edades de aceptación, edad de cancelación y sumas mínima y máxima.
CREATE TABLE REGLAS(PRODUCTO VARCHAR(10), ORDEN INTEGER, ID_COB VARCHAR(10), EDAD_MIN INTEGER, EDAD_MAX INTEGER,
  EDAD_CAN INTEGER, SUMA_MIN INTEGER, SUMA_MAX INTEGER, PRIMARY KEY(PRODUCTO, ID_COB));
INSERT INTO REGLAS VALUES
 ('Met99', 1, 'BAS', 15, 80, 99, 100000, 20000000),
 ('Met99', 2, 'BIT', 15, 55, 65, 0, 0),
 ('Met99', 3, 'CII', 15, 55, 65, 100000, 5000000),
 ('Met99', 4, 'CMA', 15, 65, 70, 100000, 5000000),
 ('Met99', 5, 'TIBA', 15, 65, 70, 100000, 5000000),
 ('Met99', 6, 'CAT', 15, 65, 70, 50000, 3000000),
 ('Met99', 7, 'GFA', 15, 70, 99, 20000, 100000),
 ('Met99', 8, 'GE', 15, 60, 65, 50000, 1000000),
 ('Met99', 9, 'AP', 15, 65, 70, 1000, 1203),
 ('Met99', 10, 'EG', 18, 60, 65, 30000, 100000),
 ('Met99', 11, 'CR', 18, 60, 65, 15000, 30000),
 ('Met99', 12, 'PHT', 18, 64, 65, 1000, 1000),
 ('Met99', 13, 'BACY', 15, 80, 99, 100000, 5000000),
 ('Met99', 14, 'GFC', 15, 70, 99, 20000, 100000),
 ('Met99', 15, 'BCAC', 15, 65, 70, 50000, 1000000),
 ('Met99', 16, 'GFH', 15, 65, 99, 20000, 100000),
 ('Met99', 17, 'BACcomp', 0, 80, 99, 100000, 5000000),
 ('Met99', 18, 'BCACcomp', 0, 65, 70, 50000, 1000000),
 ('Met99', 19, 'APcomp', 15, 65, 70, 1000, 1203),
 ('Met99', 20, 'GFcomp', 0, 70, 99, 20000, 100000),
 ('Met99', 21, 'EGcomp', 18, 60, 65, 30000, 100000),
 ('Met99', 22, 'CRcomp', 18, 60, 65, 15000, 30000),
 ('Met99', 23, 'PHX', 18, 64, 65, 1000, 1000),
 ('Met99', 24, 'GF', 15, 70, 99, 20000, 100000),
 ('Met99', 25, 'BAC', 0, 80, 99, 100000, 5000000);
INSERT INTO REGLAS SELECT P.PRODUCTO, ORDEN, ID_COB, EDAD_MIN, EDAD_MAX, EDAD_CAN, SUMA_MIN, SUMA_MAX
  FROM REGLAS CROSS JOIN (VALUES ('Maestro20'), ('PT20')) P(PRODUCTO) WHERE REGLAS.PRODUCTO = 'Met99';
UPDATE REGLAS SET EDAD_MAX = 60 WHERE PRODUCTO = 'Maestro20' AND ID_COB IN ('BAS', 'TIBA', 'GFA', 'GF');
UPDATE REGLAS SET SUMA_MAX = 1000000 WHERE PRODUCTO = 'Maestro20' AND ID_COB = 'TIBA';
UPDATE REGLAS SET SUMA_MAX = 10000000 WHERE PRODUCTO = 'PT20' AND ID_COB = 'BAS';
UPDATE REGLAS SET EDAD_MIN = 18, EDAD_MAX = 69 WHERE PRODUCTO = 'PT20' AND ID_COB IN ('BAS', 'GFC');
UPDATE REGLAS SET EDAD_MIN = 18, EDAD_MAX = 70 WHERE PRODUCTO = 'PT20' AND ID_COB IN ('BACcomp', 'BAC');
UPDATE REGLAS SET EDAD_MIN = 18 WHERE PRODUCTO = 'PT20' AND ID_COB IN ('BIT', 'CII', 'TIBA', 'GFH');

-- Descripciones de coberturas para la cotización. A la de BIT el programa le agrega el nombre del producto.
CREATE TABLE DESCOB(ORDEN INTEGER PRIMARY KEY, ID_COB VARCHAR(10), TEXTO VARCHAR(1000));
INSERT INTO DESCOB VALUES
 (1, 'BAS', 'Cobertura básica por fallecimiento: en caso de fallecimiento del titular se paga a los beneficiarios la suma asegurada.'),
 (2, 'PFT', 'Devolución de primas: al final del plazo de pago se devuelve al titular el total de las primas básicas pagadas.'),
 (3, 'DPF', 'Devolución de primas al fallecimiento: además de la suma asegurada se pagan a los beneficiarios las primas básicas pagadas.'),
 (4, 'ET', 'Pago anticipado por enfermedad terminal: si el titular es diagnosticado con una enfermedad terminal se le anticipa hasta el 30% de la suma asegurada básica, sin costo.'),
 (5, 'BIT', 'Exención del pago de primas por invalidez: si el titular queda en invalidez total y permanente, se exime el pago de las primas futuras del plan '),
 (6, 'CII', 'Indemnización por invalidez: si el titular queda en invalidez total y permanente se le paga la suma asegurada de esta cobertura.'),
 (7, 'CMA', 'Muerte accidental: si el titular fallece a causa de un accidente se paga una suma adicional igual a la contratada.'),
 (8, 'TIBA', 'Triple indemnización por muerte accidental: se paga el triple de la suma contratada si el fallecimiento ocurre en un transporte público o en un ascensor.'),
 (9, 'CAT', 'Cáncer: al diagnóstico de cáncer del titular se paga la suma asegurada de esta cobertura.'),
 (10, 'GFA', 'Gastos funerarios: al fallecimiento del titular se paga esta suma de inmediato para cubrir los gastos funerarios.'),
 (11, 'GE', 'Garantía escolar: al fallecimiento del titular se paga esta suma para asegurar la educación de sus hijos.'),
 (12, 'AP', 'Accidentes personales: reembolso de gastos médicos por accidente hasta la suma del plan básico o extra contratado.'),
 (13, 'EG', 'Enfermedades graves: al diagnóstico de cáncer, infarto, derrame cerebral, insuficiencia renal o trasplante de órganos se paga la suma asegurada.'),
 (14, 'CR', 'Cirugías: se paga un porcentaje de la suma asegurada según la cirugía practicada, conforme a la tabla de la póliza.'),
 (15, 'PHT', 'Apoyo por hospitalización: se paga una cantidad diaria por cada día de hospitalización del titular.'),
 (16, 'BACY', 'Cobertura conyugal: en caso de fallecimiento del cónyuge se paga al titular la suma asegurada.'),
 (17, 'GFC', 'Gastos funerarios del cónyuge: al fallecimiento del cónyuge se paga esta suma para los gastos funerarios.'),
 (18, 'BCAC', 'Cáncer plus del cónyuge: al diagnóstico de cáncer del cónyuge se paga la suma asegurada de esta cobertura.'),
 (19, 'GFH', 'Gastos funerarios de hijos: al fallecimiento de un hijo se paga esta suma para los gastos funerarios.'),
 (20, 'BACcomp', 'Cobertura complementaria: en caso de fallecimiento del asegurado complementario se paga al titular la suma asegurada.'),
 (21, 'BCACcomp', 'Cáncer complementario (CAX): al diagnóstico de cáncer del asegurado complementario se paga la suma asegurada.'),
 (22, 'GFcomp', 'Gastos funerarios del complementario: al fallecimiento del asegurado complementario se paga esta suma para los gastos funerarios.'),
 (23, 'EGcomp', 'Enfermedades graves del complementario: al diagnóstico de una enfermedad grave del asegurado complementario se paga la suma asegurada.'),
 (24, 'CRcomp', 'Cirugías del complementario: se paga un porcentaje de la suma asegurada según la cirugía practicada al asegurado complementario.'),
 (25, 'PHX', 'Apoyo por hospitalización del complementario: se paga una cantidad diaria por cada día de hospitalización del asegurado complementario.');

-- Requisitos médicos por rango de edad y de suma asegurada básica (1 = se requiere).
CREATE TABLE REQUISITOS(ID INTEGER PRIMARY KEY, EDAD_INI INTEGER, EDAD_FIN INTEGER, SUMA_INI INTEGER, SUMA_FIN INTEGER,
  SOLICITUD INTEGER, EM_ORINA INTEGER, LABORATORIO INTEGER, ECG_REPOSO INTEGER, ECG_ESFUERZO INTEGER,
  SALIVA_TEST INTEGER, ANTIGENO_PROSTATICO INTEGER, SIDA INTEGER, ALCOHOL_DROGAS INTEGER);
INSERT INTO REQUISITOS SELECT E.B*4 + S.B, E.INI, E.FIN, S.INI, S.FIN, 1,
  CASE WHEN E.B >= 1 OR S.B >= 1 THEN 1 ELSE 0 END,
  CASE WHEN E.B >= 2 OR S.B >= 2 THEN 1 ELSE 0 END,
  CASE WHEN E.B >= 2 OR S.B >= 2 THEN 1 ELSE 0 END,
  CASE WHEN E.B >= 3 OR S.B >= 3 THEN 1 ELSE 0 END,
  CASE WHEN E.B = 0 AND S.B = 0 THEN 1 ELSE 0 END,
  CASE WHEN E.B >= 2 THEN 1 ELSE 0 END,
  CASE WHEN E.B >= 1 OR S.B >= 1 THEN 1 ELSE 0 END,
  CASE WHEN S.B >= 2 THEN 1 ELSE 0 END
  FROM (VALUES (0, 0, 45), (1, 46, 55), (2, 56, 65), (3, 66, 120)) E(B, INI, FIN)
  CROSS JOIN (VALUES (0, 0, 1000000), (1, 1000001, 3000000), (2, 3000001, 6000000), (3, 6000001, 2147483647)) S(B, INI, FIN);

-- Vectores por edad o por año: NOMBRE es la lista del programa (qxBAS ... qxPHM, FacX, facInv, facGadm, facCPMA).
CREATE TABLE FACTORES(PRODUCTO VARCHAR(10), NOMBRE VARCHAR(10), INDICE INTEGER, VALOR DOUBLE PRECISION,
  PRIMARY KEY(PRODUCTO, NOMBRE, INDICE));
-- qx por edad 0..110: A + B*EXP(C*edad), por unidad de suma (qxGE al millar), con un factor por producto.
CREATE TABLE QX_COEF(NOMBRE VARCHAR(10), A DOUBLE PRECISION, B DOUBLE PRECISION, C DOUBLE PRECISION);
INSERT INTO QX_COEF VALUES
 ('qxBAS', 0.0005, 0.00004, 0.085), ('qxBIT', 0.0004, 0.00002, 0.085), ('qxCII', 0.0003, 0.00002, 0.085),
 ('qxCMA', 0.0003, 0.000005, 0.03), ('qxTIBA', 0.0006, 0.00001, 0.03), ('qxCATH', 0.0002, 0.000005, 0.03),
 ('qxCATM', 0.00015, 0.000004, 0.03), ('qxGE', 0.5, 0.04, 0.085), ('qxGF', 0.0005, 0.00004, 0.085),
 ('qxEGH', 0.0004, 0.00003, 0.08), ('qxEGM', 0.0003, 0.00002, 0.08), ('qxCRH', 0.002, 0.0001, 0.05),
 ('qxCRM', 0.0025, 0.0001, 0.05), ('qxPHH', 0.02, 0.0005, 0.04), ('qxPHM', 0.025, 0.0005, 0.04);
INSERT INTO FACTORES SELECT P.PRODUCTO, Q.NOMBRE, X, ROUND(P.F*(Q.A + Q.B*EXP(Q.C*X)), 8)
  FROM SYSTEM_RANGE(0, 110) CROSS JOIN QX_COEF Q
  CROSS JOIN (VALUES ('Met99', 1.0), ('Maestro20', 0.95), ('PT20', 1.05)) P(PRODUCTO, F);
-- PT20: fracción de la extraprima de vida que no se carga al COI, por edad de cálculo.
INSERT INTO FACTORES SELECT 'PT20', 'FacX', X, LEAST(0.9, X/100.0) FROM SYSTEM_RANGE(0, 110);
-- Maestro20: factor de anualidad de invalidez por año de póliza (índice 0 = año 1) y gasto de administración mensual por edad.
INSERT INTO FACTORES SELECT 'Maestro20', 'facInv', X, ROUND(POWER(0.96, X), 6) FROM SYSTEM_RANGE(0, 19);
INSERT INTO FACTORES SELECT 'Maestro20', 'facGadm', X, CASE WHEN X <= 45 THEN 0.17 WHEN X <= 55 THEN 0.15 ELSE 0.12 END
  FROM SYSTEM_RANGE(0, 110);
-- Costo de primer mes al millar por días cubiertos (0..60); el cálculo lee el de 30 días.
INSERT INTO FACTORES SELECT 'Todos', 'facCPMA', X, X*0.05 FROM SYSTEM_RANGE(0, 60);

-- Tarifas anuales al millar por producto, cobertura, sexo y edad 0..110 (BIT en porcentaje; PH prima fija por 1,000):
-- tasa = A + B*edad + C*edad^2, con coeficientes de hombre (M) y de mujer (F). Sin renglón, la tarifa es 0.
CREATE TABLE TARIFA_COEF(PRODUCTO VARCHAR(10), COBERTURA VARCHAR(10), AM DOUBLE PRECISION, BM DOUBLE PRECISION,
  CM DOUBLE PRECISION, AF DOUBLE PRECISION, BF DOUBLE PRECISION, CF DOUBLE PRECISION);
INSERT INTO TARIFA_COEF VALUES
 ('Met99', 'BAS', 6, 0.35, 0.004, 6, 0.35, 0.004),
 ('Met99', 'BIT', 1.5, 0.05, 0, 1.5, 0.05, 0),
 ('Met99', 'CII', 0.3, 0.02, 0, 0.3, 0.02, 0),
 ('Met99', 'CMA', 0.9, 0, 0, 0.9, 0, 0),
 ('Met99', 'TIBA', 1.1, 0, 0, 1.1, 0, 0),
 ('Met99', 'CAT', 0.5, 0.03, 0, 0.6, 0.035, 0),
 ('Met99', 'GFA', 5, 0.3, 0.004, 5, 0.3, 0.004),
 ('Met99', 'GE', 1, 0.05, 0, 1, 0.05, 0),
 ('Met99', 'EG', 0.8, 0, 0.0008, 0.7, 0, 0.0007),
 ('Met99', 'CR', 1.0, 0.03, 0, 1.2, 0.03, 0),
 ('Met99', 'PH', 150, 3, 0, 170, 3, 0),
 ('Met99', 'BACY', 6, 0.35, 0.004, 6, 0.35, 0.004),
 ('Met99', 'GFC', 5, 0.3, 0.004, 5, 0.3, 0.004),
 ('Met99', 'BCAC', 0.5, 0.03, 0, 0.6, 0.035, 0),
 ('Met99', 'GFH1', 2.4, 0, 0, 2.4, 0, 0),
 ('Met99', 'GFH2', 4.6, 0, 0, 4.6, 0, 0),
 ('Met99', 'GFH3', 6.6, 0, 0, 6.6, 0, 0),
 ('Met99', 'BAC', 6, 0.35, 0.004, 6, 0.35, 0.004),
 ('Maestro20', 'BAS', 12, 0.5, 0.006, 10, 0.45, 0.005),
 ('Maestro20', 'BIT', 2, 0.05, 0, 2, 0.05, 0),
 ('Maestro20', 'TIBA', 1.2, 0, 0, 1.2, 0, 0),
 ('Maestro20', 'GFA', 8, 0.4, 0.005, 7, 0.36, 0.0045),
 ('Maestro20', 'PH', 150, 3, 0, 170, 3, 0),
 ('PT20', 'BAS', 8, 0.45, 0.005, 8, 0.45, 0.005),
 ('PT20', 'BIT', 1.8, 0.05, 0, 1.8, 0.05, 0),
 ('PT20', 'CII', 0.35, 0.02, 0, 0.35, 0.02, 0),
 ('PT20', 'TIBA', 1.0, 0, 0, 1.0, 0, 0),
 ('PT20', 'GFC', 6, 0.35, 0.004, 6, 0.35, 0.004),
 ('PT20', 'GFH1', 2.6, 0, 0, 2.6, 0, 0),
 ('PT20', 'GFH2', 5.0, 0, 0, 5.0, 0, 0),
 ('PT20', 'GFH3', 7.2, 0, 0, 7.2, 0, 0),
 ('PT20', 'PH', 160, 3, 0, 180, 3, 0),
 ('PT20', 'BAC', 8, 0.45, 0.005, 8, 0.45, 0.005);
CREATE TABLE TARIFAS(PRODUCTO VARCHAR(10), COBERTURA VARCHAR(10), SEXO VARCHAR(1), EDAD INTEGER, TASA DOUBLE PRECISION,
  PRIMARY KEY(PRODUCTO, COBERTURA, SEXO, EDAD));
INSERT INTO TARIFAS SELECT T.PRODUCTO, T.COBERTURA, S.SEXO, X,
  ROUND(CASE S.SEXO WHEN 'M' THEN T.AM + T.BM*X + T.CM*X*X ELSE T.AF + T.BF*X + T.CF*X*X END, 4)
  FROM SYSTEM_RANGE(0, 110) CROSS JOIN TARIFA_COEF T CROSS JOIN (VALUES ('M'), ('F')) S(SEXO);

-- Promotoría y agente que aparecen en la cotización y el tarifario; el logo es src/Logos/<NOMBRE_LOGO>.jpg.
CREATE TABLE PROMOTOR(ID INTEGER PRIMARY KEY, NOMBRE_LOGO VARCHAR(40), ANCHO_LOGO REAL, ALTO_LOGO REAL,
  NOMBRE_PROMOTOR VARCHAR(80), DIRECCION1 VARCHAR(80), DIRECCION2 VARCHAR(80), TELEFONO_PROMOTOR VARCHAR(30),
  CORREO_PROMOTOR VARCHAR(60), NOMBRE_AGENTE VARCHAR(80), TELEFONO_AGENTE VARCHAR(30), CELULAR_AGENTE VARCHAR(30),
  CORREO_AGENTE VARCHAR(60));
INSERT INTO PROMOTOR VALUES (1, 'Promotoria', 80, 30, 'Promotoría Seguros del Valle',
  'Av. Insurgentes Sur 1234, piso 5', 'Col. Del Valle, 03100 Ciudad de México', '55 5555 1234',
  'contacto@promotoria.example.com', 'Laura Martínez Gómez', '55 5555 1235', '55 1234 5678',
  'laura.martinez@promotoria.example.com');

-- Controles visibles (1) y su posición (layoutX, layoutY) por producto, en la pantalla del tarifario
-- (NOMBRE para la visibilidad, NOMBRE_POS para la posición) y en la de coberturas.
CREATE TABLE CONTROLES(PANTALLA VARCHAR(12), ORDEN INTEGER, NOMBRE VARCHAR(20), NOMBRE_POS VARCHAR(20),
  MET99_VIS INTEGER, MAESTRO20_VIS INTEGER, PT20_VIS INTEGER, VIDA360_VIS INTEGER,
  MET99_X INTEGER, MET99_Y INTEGER, MAESTRO20_X INTEGER, MAESTRO20_Y INTEGER,
  PT20_X INTEGER, PT20_Y INTEGER, VIDA360_X INTEGER, VIDA360_Y INTEGER, PRIMARY KEY(PANTALLA, ORDEN));
INSERT INTO CONTROLES VALUES
 ('Tarifario', 1, 'CII', 'chkCII', 1, 0, 1, 1, 10, 40, 0, 0, 10, 40, 10, 40),
 ('Tarifario', 2, 'CMA', 'chkCMA', 1, 0, 0, 1, 10, 70, 0, 0, 0, 0, 10, 70),
 ('Tarifario', 3, 'TIBA', 'chkTIBA', 1, 1, 1, 1, 10, 100, 10, 40, 10, 70, 10, 100),
 ('Tarifario', 4, 'CAT', 'chkCAT', 1, 0, 0, 1, 10, 130, 0, 0, 0, 0, 10, 130),
 ('Tarifario', 5, 'GF', 'chkGFA', 1, 1, 0, 1, 10, 160, 10, 70, 0, 0, 10, 160),
 ('Tarifario', 6, 'GE', 'chkGE', 1, 0, 0, 1, 10, 190, 0, 0, 0, 0, 10, 190),
 ('Tarifario', 7, 'AP', 'chkAP', 1, 0, 0, 1, 10, 220, 0, 0, 0, 0, 10, 220),
 ('Tarifario', 8, 'EG', 'chkEG', 1, 0, 0, 1, 10, 250, 0, 0, 0, 0, 10, 250),
 ('Tarifario', 9, 'CR', 'chkCR', 1, 0, 0, 1, 10, 280, 0, 0, 0, 0, 10, 280),
 ('Tarifario', 10, 'BACY', 'chkBACY', 1, 0, 0, 1, 220, 40, 0, 0, 0, 0, 220, 40),
 ('Tarifario', 11, 'GFC', 'chkGFC', 1, 0, 1, 1, 220, 70, 0, 0, 220, 40, 220, 70),
 ('Tarifario', 12, 'GFH', 'chkGFH', 1, 0, 1, 1, 220, 100, 0, 0, 220, 70, 220, 100),
 ('Tarifario', 13, 'BAC', 'chkBAC', 1, 0, 1, 1, 430, 40, 0, 0, 430, 40, 430, 40),
 ('Tarifario', 14, 'BCAC', 'chkBCAC', 1, 0, 0, 1, 430, 70, 0, 0, 0, 0, 430, 70),
 ('Tarifario', 15, 'GFcomp', 'chkGFcomp', 1, 0, 0, 1, 430, 100, 0, 0, 0, 0, 430, 100),
 ('Tarifario', 16, 'EGcomp', 'chkEGcomp', 1, 0, 0, 1, 430, 130, 0, 0, 0, 0, 430, 130),
 ('Tarifario', 17, 'CRcomp', 'chkCRcomp', 1, 0, 0, 1, 430, 160, 0, 0, 0, 0, 430, 160),
 ('Coberturas', 1, 'chkBAS', 'chkBAS', 1, 1, 1, 1, 10, 10, 10, 10, 10, 10, 10, 10),
 ('Coberturas', 2, 'chkBIT', 'chkBIT', 1, 1, 1, 1, 10, 40, 10, 40, 10, 40, 10, 40),
 ('Coberturas', 3, 'chkCII', 'chkCII', 1, 0, 1, 1, 10, 70, 0, 0, 10, 70, 10, 70),
 ('Coberturas', 4, 'chkCMA', 'chkCMA', 1, 0, 0, 1, 10, 100, 0, 0, 0, 0, 10, 100),
 ('Coberturas', 5, 'chkTIBA', 'chkTIBA', 1, 1, 1, 1, 10, 130, 10, 70, 10, 100, 10, 130),
 ('Coberturas', 6, 'chkCAT', 'chkCAT', 1, 0, 0, 1, 10, 160, 0, 0, 0, 0, 10, 160),
 ('Coberturas', 7, 'chkGFA', 'chkGFA', 1, 1, 0, 1, 10, 190, 10, 100, 0, 0, 10, 190),
 ('Coberturas', 8, 'chkGE', 'chkGE', 1, 0, 0, 1, 10, 220, 0, 0, 0, 0, 10, 220),
 ('Coberturas', 9, 'chkAP', 'chkAP', 1, 0, 0, 1, 10, 250, 0, 0, 0, 0, 10, 250),
 ('Coberturas', 10, 'chkEG', 'chkEG', 1, 0, 0, 1, 10, 280, 0, 0, 0, 0, 10, 280),
 ('Coberturas', 11, 'chkCR', 'chkCR', 1, 0, 0, 1, 10, 310, 0, 0, 0, 0, 10, 310),
 ('Coberturas', 12, 'chkPHT', 'chkPHT', 1, 1, 1, 1, 10, 340, 10, 130, 10, 130, 10, 340),
 ('Coberturas', 13, 'chkBACY', 'chkBACY', 1, 0, 0, 1, 430, 10, 0, 0, 0, 0, 430, 10),
 ('Coberturas', 14, 'chkGFC', 'chkGFC', 1, 0, 1, 1, 430, 40, 0, 0, 430, 10, 430, 40),
 ('Coberturas', 15, 'chkBCAC', 'chkBCAC', 1, 0, 0, 1, 430, 70, 0, 0, 0, 0, 430, 70),
 ('Coberturas', 16, 'chkGFH', 'chkGFH', 1, 0, 1, 1, 430, 100, 0, 0, 430, 40, 430, 100),
 ('Coberturas', 17, 'chkBACcomp', 'chkBACcomp', 1, 0, 1, 1, 430, 130, 0, 0, 430, 70, 430, 130),
 ('Coberturas', 18, 'chkBCACcomp', 'chkBCACcomp', 1, 0, 0, 1, 430, 160, 0, 0, 0, 0, 430, 160),
 ('Coberturas', 19, 'chkAPcomp', 'chkAPcomp', 1, 0, 0, 1, 430, 190, 0, 0, 0, 0, 430, 190),
 ('Coberturas', 20, 'chkGFcomp', 'chkGFcomp', 1, 0, 0, 1, 430, 220, 0, 0, 0, 0, 430, 220),
 ('Coberturas', 21, 'chkEGcomp', 'chkEGcomp', 1, 0, 0, 1, 430, 250, 0, 0, 0, 0, 430, 250),
 ('Coberturas', 22, 'chkCRcomp', 'chkCRcomp', 1, 0, 0, 1, 430, 280, 0, 0, 0, 0, 430, 280),
 ('Coberturas', 23, 'chkPHX', 'chkPHX', 1, 0, 0, 1, 430, 310, 0, 0, 0, 0, 430, 310);
