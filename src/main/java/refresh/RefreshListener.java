package refresh;

/**
 * Asked to load its data again (see RefreshNotifier).
 */
public interface RefreshListener {

    void onRefresh();
}
