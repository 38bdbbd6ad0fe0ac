package cn.rentafen.database.entity;

/**
 * The chosen constellation changed.
 */
public class ConstellationSelectedRefreshEvent {
}
