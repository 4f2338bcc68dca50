package app.ui.decor;

/**
 * Grid spacing under its shorter name: {@code (spanCount, spacing, includeEdge)} as in
 * {@link GridSpacingItemDecoration}.
 */
public class SpacingItemDecoration extends GridSpacingItemDecoration {

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
