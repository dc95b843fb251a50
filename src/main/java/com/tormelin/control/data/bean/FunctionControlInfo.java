package com.tormelin.control.data.bean;

import android.text.TextUtils;

import com.tormelin.control.start.TraceReporterHolder;

import org.json.JSONObject;

/**
 * Device thresholds and ad switches from a function-control JSON; -1 in any field means the key
 * was absent or not set.
 */
public class FunctionControlInfo {
    private static final String TAG = "FunctionControlInfo";

    private int totalSize = -1;
    private int totalMem = -1;
    private int availMem = -1;
    private int cpuValue = -1;
    private int threadCount = -1;
    private int isTotalSizeGreaterThanAvailMem = -1;

    private int adStatus = -1;//广告状态（-1:未设置|0:广告关闭）
    private int adLoadStatus = -1;//广告加载状态（-1:未设置）


    //阅读器广告状态
    private int adLoadInReadStatus = -1;
    //功能控制字段 搭配上面几个字段 并且以这个字段为准
    private String funInfoJson = null;

    /**
     * Returns -1 for a null object, empty key, missing key or non-integer value, so -1 also marks
     * "unset" for every field.
     */
    private int getJsonObject(JSONObject jsonObject, String key) {
        try {
            if (jsonObject != null && !TextUtils.isEmpty(key)) {
                if (jsonObject.has(key)) {
                    return jsonObject.getInt(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    // 返回值：1 阈值不大于当前值，0 阈值大于当前值，2 各项结果冲突（一旦为2不再改变）
    private int getState(int currentValue, String type, int currentState) {
        // A conflict result of 2 is sticky and passes through every later check unchanged.
        if (2 == currentState) {
            //优先级
            return currentState;
        }
        int nowValue = 0;
        // A threshold of 0 or -1 is skipped and the incoming state is returned as is.
        if (currentValue > 0) {//判断current是否有值
            switch (type) {
                case "availMem":
                    nowValue = (int) TraceReporterHolder.getInstance().getMonitor().getAvailMemory();
                    break;
                case "totalSize":
                    float tlSize = TraceReporterHolder.getInstance().getMonitor().getTotalSize();
                    nowValue = (int) tlSize;
                    break;
                case "threadCount":
                    nowValue = TraceReporterHolder.getInstance().getMonitor().getThreadCount();
                    break;
                case "cpuValue":
                    float cpuUsage = TraceReporterHolder.getInstance().getMonitor().getCpuUsage();
                    nowValue = (int) cpuUsage;
                    break;
                // totalMem leaves nowValue at 0, so any positive threshold counts as greater than
                // the current value.
                case "totalMem":
                    break;
            }
            // Example: threshold 50 with cpu 60 gives 1 from states -1 or 1; from state 0 the
            // results disagree and become 2.
            if (currentValue <= nowValue) {
                if (-1 == currentState || 1 == currentState) {
                    return 1;
                }
            } else {
                if (-1 == currentState || 0 == currentState) {
                    return 0;
                }
            }
            currentState = 2;
        }
        return currentState;
    }

    public String getFunInfoJson() {
        if (TextUtils.isEmpty(funInfoJson)) {
            return toString();
        }
        return funInfoJson;
    }

    public boolean isCloseAdStatus() {
        boolean isCloseAdStatus = 0 == adStatus && -1 == availMem && -1 == totalSize && -1 == cpuValue && -1 == threadCount && -1 == isTotalSizeGreaterThanAvailMem;
        return isCloseAdStatus;
    }

    //是否执行广告关闭|恢复逻辑
    public boolean isExitAdStatus() {
        boolean isExitAdStatus = -1 != adStatus;
        return isExitAdStatus;
    }

    /**
     * funInfoJson keeps the raw text only when the object is non-empty; all fields are still
     * reset, to -1 where keys are missing.
     */
    public void jsonToBean(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.length() > 0) {
                this.funInfoJson = jsonObject.toString();
            }
            setTotalSize(getJsonObject(jsonObject, "totalSize"));
            setTotalMem(getJsonObject(jsonObject, "totalMem"));
            setAvailMem(getJsonObject(jsonObject, "availMem"));
            setCpuValue(getJsonObject(jsonObject, "cpuValue"));
            setThreadCount(getJsonObject(jsonObject, "threadCount"));
            setIsTotalSizeGreaterThanAvailMem(getJsonObject(jsonObject, "isTotalSizeGreaterThanAvailMem"));
            setAdStatus(getJsonObject(jsonObject, "adStatus"));
            setAdLoadStatus(getJsonObject(jsonObject, "adLoadStatus"));
            setAdLoadInReadStatus(getJsonObject(jsonObject, "adLoadInReadStatus"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains the four checks; a 2 or -1 outcome falls back to the total-size-versus-free-memory
     * test alone.
     */
    public int nowAdLoadStatus() {
        if (adLoadStatus == -1) {
            return -1;
        }
        int nowTotalSizeStatus = getState(totalSize, "totalSize", -1);
        int nowAvailMemStatus = getState(availMem, "availMem", nowTotalSizeStatus);
        int nowCpuValueStatus = getState(cpuValue, "cpuValue", nowAvailMemStatus);
        int nowThreadCountStatus = getState(threadCount, "threadCount", nowCpuValueStatus);
        if (0 != nowThreadCountStatus && 1 != nowThreadCountStatus) {
            if (1 == isTotalSizeGreaterThanAvailMem && TraceReporterHolder.getInstance().getMonitor().getTotalSize() > TraceReporterHolder.getInstance().getMonitor().getAvailMemory()) {
                // Returns 1 when adLoadStatus differs from 1 and 0 otherwise; -1 means leave the
                // state alone.
                return adLoadStatus != 1 ? 1 : 0;
            }
            return -1;
        }
        if (1 == isTotalSizeGreaterThanAvailMem) {
            if (TraceReporterHolder.getInstance().getMonitor().getTotalSize() > TraceReporterHolder.getInstance().getMonitor().getAvailMemory()) {
                // Example: all thresholds met gives 1; with adLoadStatus 0 the result is 1, with 1
                // it is 0.
                return adLoadStatus != nowThreadCountStatus ? 1 : 0;
            }
            return -1;
        }
        return adLoadStatus != nowThreadCountStatus ? 1 : 0;
    }

    //-1表示不处理
    public int nowAdStatus() {
        if (adStatus == -1) {// -1 默认值状态不变
            return -1;
        }
        int nowTotalSizeStatus = getState(totalSize, "totalSize", -1);
        int nowAvailMemStatus = getState(availMem, "availMem", nowTotalSizeStatus);
        int nowCpuValueStatus = getState(cpuValue, "cpuValue", nowAvailMemStatus);
        int nowThreadCountStatus = getState(threadCount, "threadCount", nowCpuValueStatus);
        // Same rules as nowAdLoadStatus but compared against adStatus.
        if (0 != nowThreadCountStatus && 1 != nowThreadCountStatus) {
            if (1 == isTotalSizeGreaterThanAvailMem && TraceReporterHolder.getInstance().getMonitor().getTotalSize() > TraceReporterHolder.getInstance().getMonitor().getAvailMemory()) {
                return adStatus != 1 ? 1 : 0;
            }
            return -1;
        }
        if (1 == isTotalSizeGreaterThanAvailMem) {
            if (TraceReporterHolder.getInstance().getMonitor().getTotalSize() > TraceReporterHolder.getInstance().getMonitor().getAvailMemory()) {
                return adStatus != nowThreadCountStatus ? 1 : 0;
            }
            return -1;
        }
        return adStatus != nowThreadCountStatus ? 1 : 0;
    }

    public void setAdLoadInReadStatus(int adLoadInReadStatus) {
        this.adLoadInReadStatus = adLoadInReadStatus;
    }

    public void setAdLoadStatus(int adLoadStatus) {
        this.adLoadStatus = adLoadStatus;
    }


    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public void setAvailMem(int availMem) {
        this.availMem = availMem;
    }

    public void setCpuValue(int cpuValue) {
        this.cpuValue = cpuValue;
    }

    public void setIsTotalSizeGreaterThanAvailMem(int isTotalSizeGreaterThanAvailMem) {
        this.isTotalSizeGreaterThanAvailMem = isTotalSizeGreaterThanAvailMem;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setTotalMem(int totalMem) {
        this.totalMem = totalMem;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Builds the live readings for thresholds above 0; the object is not returned or stored.
     */
    public void toLog() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (totalSize > 0) {
                jsonObject.put("totalSize", TraceReporterHolder.getInstance().getMonitor().getTotalSize());
            }
            if (availMem > 0) {
                jsonObject.put("availMem", TraceReporterHolder.getInstance().getMonitor().getAvailMemory());
            }
            if (cpuValue > 0) {
                jsonObject.put("cpuValue", TraceReporterHolder.getInstance().getMonitor().getCpuUsage());
            }
            if (threadCount > 0) {
                jsonObject.put("threadCount", TraceReporterHolder.getInstance().getMonitor().getThreadCount());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (totalSize >= 0) {
                jsonObject.put("totalSize", totalSize);
            }
            if (totalMem >= 0) {
                jsonObject.put("totalMem", totalMem);
            }
            if (availMem >= 0) {
                jsonObject.put("availMem", availMem);
            }
            if (cpuValue >= 0) {
                jsonObject.put("cpuValue", cpuValue);
            }
            if (threadCount >= 0) {
                jsonObject.put("threadCount", threadCount);
            }
            if (isTotalSizeGreaterThanAvailMem >= 0) {
                jsonObject.put("isTotalSizeGreaterThanAvailMem", isTotalSizeGreaterThanAvailMem);
            }
            if (adStatus >= 0) {
                jsonObject.put("adStatus", adStatus);
            }
            if (adLoadStatus >= 0) {
                jsonObject.put("adLoadStatus", adLoadStatus);
            }

            if (adLoadInReadStatus >= 0) {
                jsonObject.put("adLoadInReadStatus", adLoadInReadStatus);
            }

            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
