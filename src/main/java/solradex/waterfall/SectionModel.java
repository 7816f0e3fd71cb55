/*
 * A section of the waterfall page model: an optional title, top and bottom margins, title spacing
 * and a list of components that is created on first use. A ComponentModel passed to add,
 * add-at-index, addAll or the component constructors gets this section as its owner, and remove
 * sets that owner back to null, so a component can find its section. Objects of other types are
 * stored without any owner change.
 */
package solradex.waterfall;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SectionModel implements InternalModelLab.Section, Comparable {
    /**
     * Raw list that may hold ComponentModel or any other object; null until getComponents first
     * runs.
     */
    private List mComponentDataList;
    private String title;
    private int marinBottom;
    private int marginTop;
    @Nullable
    public PageModel owner;
    private int titleVerticalSpacing;

    public SectionModel(@Nullable String title) {
        this.title=title;
    }
    public SectionModel(){

    }
    public SectionModel(@Nullable String title, ComponentModel component){
        this.title=title;
        component.owner=this;
        getComponents().add(component);
    }

    public SectionModel(ComponentModel component){
        this(null,component);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Object getType() {
        // Every section reports the same type, 0.
        return 0;
    }

    @Override
    public String getTitle(){
        return title;
    }

    @Override
    public boolean hasTitle() {
        // A null or empty title both count as having no title.
        return title!=null&&!title.isEmpty();
    }

    public boolean add(Object component) {
        if(component instanceof ComponentModel){
            ((ComponentModel) component).owner=this;
        }
       return getComponents().add(component);
    }

    public boolean add(Object component,int index){
        if(component instanceof ComponentModel){
            ((ComponentModel) component).owner=this;
        }
        // The index must be within 0..size, or List.add throws after the owner has already been
        // set.
        getComponents().add(index,component);
        return true;
    }

    public boolean addAll( List list){
        for(Object component:list){
            if(component instanceof ComponentModel){
                ((ComponentModel) component).owner=this;
            }
        }
        return getComponents().addAll(list);
    }

    public void remove(Object component) {
        if(component instanceof ComponentModel){
            ((ComponentModel) component).owner=null;
        }
        getComponents().remove(component);
    }

    public void replace(@NonNull  Object oldComponent,@NonNull Object newComponent){
        // Inserts the new item before the old one and then removes the old one, so the new item
        // takes its index. Example: [A,B,C] with B replaced by X gives [A,X,B,C], then [A,X,C]. If
        // the old item is absent, nothing changes.
        int index=getComponents().indexOf(oldComponent);
        if(index>=0&&index<getComponents().size()){
            add(newComponent,index);//在旧的元素前插入新元素
            remove(oldComponent);//再移除旧的元素
        }
    }

    /**
     * Clears the list but leaves each removed component's owner pointing at this section.
     */
    public void clear() {
        getComponents().clear();
    }

    @Override
    public <T> List<T> getComponents() {
        // The returned list is cast unchecked to the caller's element type.
        if(mComponentDataList==null){
            mComponentDataList=new ArrayList();
        }
        return mComponentDataList;
    }

    /**
     * Unlike getComponents, does not create the list when it is still null.
     */
    public void clearComponents(){
        if(mComponentDataList!=null){
            mComponentDataList.clear();
        }
    }

    @Override
    public String toString() {
        return super.toString()+" title:"+title;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarinBottom() {
        return marinBottom;
    }

    public SectionModel setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }
    public SectionModel setMarinBottom(int marinBottom) {
        this.marinBottom = marinBottom;
        return this;
    }

    public SectionModel setTitleVerticalSpacing(int titleVerticalSpacing){
        this.titleVerticalSpacing=titleVerticalSpacing;
        return this;
    }

    public int getTitleVerticalSpacing() {
        return titleVerticalSpacing;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Returns 0 only for the same instance and 1 for any other object.
        return this==o?0:1;
    }
}
