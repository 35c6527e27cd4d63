package teltalin;

import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Autocompletado del combo de ocupaciones. Al teclear selecciona el primer elemento que empieza
 * con el texto capturado. Lee los elementos vigentes en cada tecla (se borran y se vuelven a
 * llenar despues de construirlo) y nunca los reemplaza ni los reordena, porque el indice
 * seleccionado lee las listas paralelas de ocupaciones. Un texto que no coincide deja el indice
 * en -1.
 */
public class AutoCompleteComboBoxListener<T> implements EventHandler<KeyEvent> {

    private final ComboBox<T> comboBox;

    public AutoCompleteComboBoxListener(final ComboBox<T> comboBox) {
        this.comboBox = comboBox;
        comboBox.setEditable(true);
        comboBox.getEditor().addEventHandler(KeyEvent.KEY_RELEASED, this);
    }

    @Override
    public void handle(KeyEvent event) {
        // Los atajos (Ctrl+A...) no escriben texto: pasan como las teclas de navegación
        if (event.isShortcutDown() || event.getCode().isNavigationKey() || event.getCode().isModifierKey()
                || event.getCode() == KeyCode.ENTER || event.getCode() == KeyCode.TAB) {
            return;
        }
        String texto = comboBox.getEditor().getText();
        // Borrar no completa: solo busca el texto tal como quedo.
        boolean completa = event.getCode() != KeyCode.BACK_SPACE && event.getCode() != KeyCode.DELETE;
        String buscado = texto == null ? "" : texto.toLowerCase();
        int indice = -1;
        for (int i = 0; i < comboBox.getItems().size() && !buscado.isEmpty(); i++) {
            String item = String.valueOf(comboBox.getItems().get(i)).toLowerCase();
            if (completa ? item.startsWith(buscado) : item.equals(buscado)) {
                indice = i;
                break;
            }
        }
        if (indice >= 0) {
            comboBox.getSelectionModel().select(indice);
            // The editor shows the whole item with the part not typed yet selected.
            String item = String.valueOf(comboBox.getItems().get(indice));
            comboBox.getEditor().setText(item);
            comboBox.getEditor().selectRange(item.length(), buscado.length());
        } else {
            comboBox.getSelectionModel().clearSelection();
            comboBox.getEditor().setText(texto);
            comboBox.getEditor().positionCaret(buscado.length());
        }
    }
}
