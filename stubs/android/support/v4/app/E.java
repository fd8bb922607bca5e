// Stand-in for the shrunk support library's list fragment (android.support.v4.app.E): the list is
// the view's android.R.id.list, shown with its android.R.id.empty view, and a row click runs a().
package android.support.v4.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class E extends Fragment implements AdapterView.OnItemClickListener {

	/** A row of the list was clicked. */
	public void a(ListView listView, View view, int position, long id) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		listView.setEmptyView(view.findViewById(android.R.id.empty));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		a((ListView) parent, view, position, id);
	}
}
