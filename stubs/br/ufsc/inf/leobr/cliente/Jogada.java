// Stand-in for the network client library, which no registry serves: a move sent to the other player.
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {
}
