/*
 * Callback run after the folder picker removes its view from the container.
 */
package bookmark.component;

public interface DismissListener 
{
    public void onDismiss();
}
