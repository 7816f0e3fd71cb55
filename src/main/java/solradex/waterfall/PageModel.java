/*
 * Holds a page's optional title, a tag and a lazily created list of sections. add and addAll set
 * each SectionModel's owner to this page, while the constructors fill the list through
 * getSections() and do not set owner.
 */
package solradex.waterfall;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PageModel implements InternalModelLab.Page, Comparable {
    private String title;
    public static final String UNDEFINE = "UNDEFINE";
    private List mSections;
    private Object tag;

    public void setTag(Object obj) {
        tag = obj;
    }

    public Object getTag() {
        return tag;
    }

    public PageModel(@Nullable String title) {
        this.title = title;
    }

    public PageModel() {
    }

    public PageModel(@Nullable String title, SectionModel model) {
        this.title = title;
        getSections().add(model);
    }

    public PageModel(SectionModel model) {
        this(null, model);
    }

    public PageModel(@Nullable String title, List sections) {
        this.title = title;
        getSections().addAll(sections);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Non-section elements are still added; only SectionModel instances get their owner set.
     */
    public boolean add(Object e) {
        if (e instanceof SectionModel) {
            // arrange the owner to the PageModel
            ((SectionModel) e).owner = this;
        }
        return getSections().add(e);
    }

    public boolean addAll(List c) {
        for (Object o : c) {
            if (o instanceof SectionModel) {
                ((SectionModel) o).owner = this;
            }
        }
        return getSections().addAll(c);
    }

    /**
     * The list is created on first access, so this never returns null; the unchecked cast lets
     * callers read it as any element type.
     */
    @Override
    public <T> List<T> getSections() {
        if (mSections == null) {
            mSections = new ArrayList();
        }
        return (List<T>) mSections;
    }

    @Override
    public String toString() {
        return super.toString() + " title:" + title;
    }

    /**
     * Returns 0 only for the same instance and 1 otherwise, so it acts as an identity test rather
     * than an ordering.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return this == o ? 0 : 1;
    }

    /**
     * Every page reports the UNDEFINE constant for both its id and its type.
     */
    @Override
    public String getId() {
        return UNDEFINE;
    }

    @Override
    public Object getType() {
        return UNDEFINE;
    }
}
