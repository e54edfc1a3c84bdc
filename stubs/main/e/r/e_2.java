package e.r;

/** Stands for androidx.navigation.NavArgs. */
public interface e_2 extends androidx.navigation.NavArgs {
}
