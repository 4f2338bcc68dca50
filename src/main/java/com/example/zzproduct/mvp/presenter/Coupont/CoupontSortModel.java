/*
 * Represents one node of a category tree: an id, a name, a tree name path, a list of child nodes
 * of the same type, and a separate hasChildren flag. Nodes nest through children, so equals,
 * hashCode and toString each walk the whole subtree below a node through the list's own element
 * calls. The hasChildren flag is stored apart from the list and is never derived from it. A node
 * can therefore claim to have children while its list is null or empty.
 */
package com.example.zzproduct.mvp.presenter.Coupont;

import java.util.List;

public class CoupontSortModel {

    public String id;
    public String name;
    public String treeNamePath;
    /**
     * A self-referencing list; for equals and hashCode, null and an empty list are different
     * values.
     */
    public List<CoupontSortModel> children;
    public boolean hasChildren;

    public boolean canEqual(Object other) {
        return other instanceof CoupontSortModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CoupontSortModel)) return false;
        final CoupontSortModel other = (CoupontSortModel) o;
        if (!other.canEqual((Object) this)) return false;
        // The flag is compared first, as a cheap primitive check, before the string and list
        // fields.
        if (this.isHasChildren() != other.isHasChildren()) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$treeNamePath = this.getTreeNamePath();
        final Object other$treeNamePath = other.getTreeNamePath();
        if (this$treeNamePath == null ? other$treeNamePath != null : !this$treeNamePath.equals(other$treeNamePath))
            return false;
        final Object this$children = this.getChildren();
        final Object other$children = other.getChildren();
        // List.equals compares children pairwise using this equals, so the comparison descends
        // through every level of the tree.
        if (this$children == null ? other$children != null : !this$children.equals(other$children)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Uses the same folding as CoupontSortBean: multiplier 59, 79 or 97 for the flag, and 43
        // for each null field. A node with every field null and the flag false gives 1*59+97=156,
        // then 156*59+43=9247, 9247*59+43=545616, 545616*59+43=32191387, and
        // 32191387*59+43=1899291876.
        result = result * PRIME + (this.isHasChildren() ? 79 : 97);
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $treeNamePath = this.getTreeNamePath();
        result = result * PRIME + ($treeNamePath == null ? 43 : $treeNamePath.hashCode());
        final Object $children = this.getChildren();
        result = result * PRIME + ($children == null ? 43 : $children.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints children recursively, so a deep tree yields one long nested string.
        return "CoupontSortModel(id=" + this.getId() + ", name=" + this.getName() + ", treeNamePath=" + this.getTreeNamePath() + ", children=" + this.getChildren() + ", hasChildren=" + this.isHasChildren() + ")";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTreeNamePath(String treeNamePath) {
        this.treeNamePath = treeNamePath;
    }

    public void setChildren(List<CoupontSortModel> children) {
        this.children = children;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getTreeNamePath() {
        return this.treeNamePath;
    }

    public List<CoupontSortModel> getChildren() {
        return this.children;
    }

    public boolean isHasChildren() {
        return this.hasChildren;
    }
}
