/* Stand-in for the host platform: only the members called. */
package kd.bos.entity;

import kd.bos.dataentity.entity.DynamicObject;

/** A record handed to a validator. */
public class ExtendedDataEntity {
    private final DynamicObject dataEntity;

    public ExtendedDataEntity(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }
}
