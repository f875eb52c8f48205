/*
 * Adapts a response whose payload sits in result and whose code sits in a string status to the
 * ApiResult getters the HTTP library reads.
 */
package com.fenrevel.dce588w.bean.ali;

import com.zhouyou.http.model.ApiResult;

public class AliLotteryBaseBean<T> extends ApiResult<T> {

    private String status;
    //查询结果
    private T result;

    @Override
    public T getData() {
        return result;
    }

    @Override
    public void setData(T data) {
        this.result = data;
    }

    @Override
    public int getCode() {
        // status must hold a decimal integer; null or non-numeric text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(status);
    }

    @Override
    public boolean isOk() {
        // Success means the parsed status is exactly 0, so "0" passes and "1" fails.
        return getCode() == 0;
    }
}
