package com.ixdador.platform.activity.doublerow.entity;

public class SwitchState {
}
