// Stand-in for the interface that the data-binding compiler generates per app (no compiler runs here);
// ItemSearchBindingImpl names it, and the app has no binding adapters to put in it.
package androidx.databinding;

public interface DataBindingComponent {
}
