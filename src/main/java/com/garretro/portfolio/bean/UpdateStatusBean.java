package com.garretro.portfolio.bean;

public class UpdateStatusBean {
}
