/*
 * Parses a home page JSON response into a list of modules, each holding display elements, and
 * sorts the modules by their sortNo. The HomeObj constructor reads the top-level code and the data
 * object. It writes any signin value into the shared CommonVariables.signin, builds one Modules
 * per entry of the modules array, and each Modules builds its own Elements from its elements
 * array. Modules, Elements and SortModules are inner classes, so each instance keeps a reference
 * to an enclosing HomeObj and can only be created through one. Serializing a Modules or Elements
 * therefore also serializes that HomeObj.
 */
package com.jd.b2b.modle;

import com.jd.b2b.component.variable.CommonVariables;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeObj implements Serializable {
    private static final long serialVersionUID = -3515089615628493684L;
    /**
     * Stays null when the proxy or its data object is missing; otherwise it is a list, possibly
     * empty, sorted once at construction. setModules stores a list without sorting it.
     */
    private List<Modules> modules;
    /**
     * Null when the response has no code; getCode maps that to 0.
     */
    private Integer code;

    public HomeObj(JSONObjectProxy jsonObjectProxy) {
        // A null proxy leaves both modules and code null.
        if (jsonObjectProxy != null) {
            JSONObjectProxy object = jsonObjectProxy.getJSONObjectOrNull("data");
            // code is read from the top level even when the data object is absent.
            code = jsonObjectProxy.getIntOrNull("code");
            if (object != null) {
                Integer signin = object.getIntOrNull("signin");
                // The static signin is only overwritten when the response carries the key, so an
                // absent key keeps the value set by an earlier response.
                if (signin != null) {
                    CommonVariables.signin = signin;
                }
                JSONArrayPoxy array = object.getJSONArrayOrNull("modules");
                // Created before the array check, so a data object without modules still yields an
                // empty list rather than null; the clear below acts on this fresh, empty list.
                modules = new ArrayList<>();
                if (array != null && array.length() > 0) {
                    modules.clear();
                    JSONObjectProxy modulesObj;
                    for (int i = 0; i < array.length(); i++) {
                        // A null entry still becomes a Modules with every field null, including
                        // its elements list, unlike the element loop in Modules, which skips null
                        // entries.
                        modulesObj = array.getJSONObjectOrNull(i);
                        Modules md = new Modules(modulesObj);
                        modules.add(md);
                    }
                }
                // The comparator places modules without a sortNo after those that have one.
                SortModules comparator = new SortModules();
                // Collections.sort is stable, so modules with equal sortNo, or with none, keep
                // their order from the response. Example: sortNo 3, null, 1 becomes 1, 3, null.
                Collections.sort(modules, comparator);
            }
        }
    }

    public void setModules(List<Modules> modules) {
        this.modules = modules;
    }

    public List<Modules> getModules() {
        return modules;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {

        // Unboxes with a 0 default, so a missing code and a code of 0 look the same to callers.
        return code != null ? code : 0;
    }

    /**
     * Orders modules by ascending sortNo.
     */
    public class SortModules implements Comparator<Modules> {
        @Override
        public int compare(Modules lhs, Modules rhs) {
            // Reached when at least one sortNo is null. The == compares references, which is true
            // here only when both are null, giving 0; otherwise the null side sorts after the
            // other, e.g. lhs null against rhs 4 returns 1.
            if (lhs.getSortNo() == null || rhs.getSortNo() == null) {
                return lhs.getSortNo() == rhs.getSortNo() ? 0 : (lhs.getSortNo() == null ? 1 : -1);
            }
            // Both values present: plain ascending order, e.g. 2 against 5 returns -1.
            if (lhs.getSortNo() > rhs.getSortNo()) {
                return 1;
            } else if (lhs.getSortNo() < rhs.getSortNo()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public class Modules implements Serializable {
        private static final long serialVersionUID = 6897048043381100115L;
        private String moduleName;
        private Integer moduleId;
        private String imgUrl;
        private Integer tag;
        private Integer sortNo;
        private List<Elements> elements;
        private String title;

        public Modules(JSONObjectProxy jsonObjectProxy) {
            if (jsonObjectProxy != null) {
                // Fields are read in order inside one try; an exception in a reader leaves the
                // fields already set in place, the rest null, and only prints the stack trace.
                try {
                    moduleId = jsonObjectProxy.getIntOrNull("moduleId");
                    setModuleName(jsonObjectProxy.getStringOrNull("moduleName"));
                    setTag(jsonObjectProxy.getIntOrNull("tag"));
                    setSortNo(jsonObjectProxy.getIntOrNull("sortNo"));
                    setImgUrl(jsonObjectProxy.getStringOrNull("imgUrl"));
                    setTitle(jsonObjectProxy.getStringOrNull("title"));
                    JSONArrayPoxy array = jsonObjectProxy.getJSONArrayOrNull("elements");
                    JSONObjectProxy object;
                    // Set before the array check, so a module built from a non-null object that
                    // gets this far has a non-null elements list, empty when the key is missing or
                    // the array is empty.
                    elements = new ArrayList<>();
                    if (array != null && array.length() > 0) {
                        elements.clear();
                        for (int i = 0; i < array.length(); i++) {
                            object = array.getJSONObjectOrNull(i);
                            // Null entries are dropped, so an element's index can be lower than
                            // its position in the response array.
                            if (object != null) {
                                Elements el = new Elements(object);
                                elements.add(el);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public int getModuleId() {
            // A missing moduleId reads as 0.
            return moduleId != null ? moduleId : 0;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setTag(Integer tag) {
            this.tag = tag;
        }

        public Integer getTag() {
            // Although typed Integer, this never returns null: a missing tag reads as 0.
            return tag != null ? tag : 0;
        }

        public void setSortNo(Integer sortNo) {
            this.sortNo = sortNo;
        }

        /**
         * Unlike the other numeric getters, this may return null, and the sort places such modules
         * last.
         */
        public Integer getSortNo() {
            return sortNo;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setElements(List<Elements> elements) {
            this.elements = elements;
        }

        public List<Elements> getElements() {
            return elements;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public class Elements implements Serializable {
        private static final long serialVersionUID = -4321773006957989859L;
        private String title;
        private String imgUrl;
        private Integer urlType;
        private String toFunc;
        private String toParams;
        private String toUrl;
        private String elementId;
        private Integer templateType;
        private Integer needLogin;

        public Integer getNeedLogin() {
            // A missing needLogin reads as 0, the same as an explicit 0.
            return needLogin != null ? needLogin : 0;
        }

        public void setNeedLogin(Integer needLogin) {
            this.needLogin = needLogin;
        }

        private String filePath;

        public Elements(JSONObjectProxy jsonObjectProxy) {
            if (jsonObjectProxy != null) {
                // As in Modules, an exception part way through leaves the later fields null after
                // printing the trace.
                try {
                    setImgUrl(jsonObjectProxy.getStringOrNull("imgUrl"));
                    setTitle(jsonObjectProxy.getStringOrNull("title"));
                    setUrlType(jsonObjectProxy.getIntOrNull("urlType"));
                    setToFunc(jsonObjectProxy.getStringOrNull("toFunc"));
                    setToParams(jsonObjectProxy.getStringOrNull("toParams"));
                    setToUrl(jsonObjectProxy.getStringOrNull("toUrl"));
                    setElementId(jsonObjectProxy.getStringOrNull("elementId"));
                    setNeedLogin(jsonObjectProxy.getIntOrNull("needLogin"));
                    setTemplateType(jsonObjectProxy.getIntOrNull("templateType"));
                    setFilePath(jsonObjectProxy.getStringOrNull("filePath"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setUrlType(Integer urlType) {
            this.urlType = urlType;
        }

        public int getUrlType() {
            // A missing urlType reads as 0, the same as an explicit 0.
            return urlType != null ? urlType : 0;
        }

        public void setToFunc(String toFunc) {
            this.toFunc = toFunc;
        }

        public String getToFunc() {
            return toFunc;
        }

        public void setToParams(String toParams) {
            this.toParams = toParams;
        }

        public String getToParams() {
            return toParams;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }

        public String getToUrl() {
            return toUrl;
        }

        public void setElementId(String elementId) {
            this.elementId = elementId;
        }

        public String getElementId() {
            return elementId;
        }

        public void setTemplateType(Integer templateType) {
            this.templateType = templateType;
        }

        public int getTemplateType() {
            // A missing templateType reads as 0.
            return templateType != null ? templateType : 0;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
