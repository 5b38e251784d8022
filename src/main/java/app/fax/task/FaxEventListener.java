/*
 * Callback through which the tasks here report a result string, such as "load_fax_info_list".
 */
package app.fax.task;

public interface FaxEventListener {
    public void onFaxEvent(String result);
}
