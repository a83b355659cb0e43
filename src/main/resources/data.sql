INSERT IGNORE INTO maestros (mae_id, mae_codigo) VALUES (1, 'TIPOSDCTO'), (2, 'TIPOSVEHICULO');
INSERT IGNORE INTO referencias (ref_id, ref_nombre, ref_codigo_alterno, ref_orden, mae_id) VALUES
 (1, 'Cédula de ciudadanía', 'CC', 1, 1),
 (2, 'Tarjeta de identidad', 'TI', 2, 1),
 (3, 'Cédula de extranjería', 'CE', 3, 1),
 (4, 'Pasaporte', 'PA', 4, 1),
 (5, 'Automóvil', 'AU', 1, 2),
 (6, 'Motocicleta', 'MO', 2, 2),
 (7, 'Bicicleta', 'BI', 3, 2);
INSERT IGNORE INTO personas (per_id, per_nombres, per_apellidos) VALUES (1, 'VIGILANTE', 'PORTERIA');
