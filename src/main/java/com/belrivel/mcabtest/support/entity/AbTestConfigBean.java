/*
 * Holds code and message from BaseResponse plus one DataBean. It has only getters, and each field
 * stays null until something fills it. The tag and variable are plain strings that this class does
 * not parse.
 */
package com.belrivel.mcabtest.support.entity;

/**
 * 实验配置: data 为命中的实验及其变量
 */
public class AbTestConfigBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String experiment_tag;
        private String experiment_variable;

        public String getExperiment_tag() {
            return experiment_tag;
        }

        public String getExperiment_variable() {
            return experiment_variable;
        }
    }
}
